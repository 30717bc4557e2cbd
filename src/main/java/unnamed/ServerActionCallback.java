package unnamed;

/** The server manager's "add server" action. */
public interface ServerActionCallback {
    void onAddServer();
}
