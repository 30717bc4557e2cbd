package unnamed;

/**
 * A screen that hears the network come back while it is resumed (it registers in
 * NasNetworkHelper.listeners from onResume to onPause). MainActivity checks the storage
 * permissions again; the settings screen (as its SessionListener) reloads its task counts.
 */
public interface NetworkListener {
    void requestRequiredPermissions();
}
