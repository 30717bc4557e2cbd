package unnamed;

/** Whether the app still holds its NAS session (read once when a status screen opens). */
public final class NasConnectionState {
    public final boolean connected;

    public NasConnectionState() {
        this.connected = AppConfig.isLoggedIn();
    }

    public final boolean isConnected() {
        return connected;
    }
}
