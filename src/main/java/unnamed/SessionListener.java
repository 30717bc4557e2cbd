package unnamed;

/** The settings screen's NetworkListener: its task counts are read again when the network comes back. */
public interface SessionListener {
    void onStatusRefresh();
}
