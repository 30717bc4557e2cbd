package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * The logins that the login library's screens hand to each other (R8 kept them as statics):
 * one to log in with when the login screen shows next, the one being edited, the one picked from
 * the server list, and the one that was logged out.
 */
public final class Continuations {
    /** Logged in with (or only filled in) when the login screen shows next; read once. */
    public static NasLoginInfoEntity pendingLoginInfo;
    public static Object pendingLoginExtra;

    /** The saved server EditServerActivity edits. */
    public static NasLoginInfoEntity editingServer;

    /** The server picked in ServerListActivity. */
    public static NasLoginInfoEntity selectedEntity;

    /** The login of the session that was logged out. */
    public static NasLoginInfoEntity lastLoginInfo;

    private Continuations() {
    }
}
