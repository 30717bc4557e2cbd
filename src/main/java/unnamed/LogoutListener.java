package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/** Logs the session out; with a saved login, the login screen then logs in to that server. */
public interface LogoutListener {
    void onLogout(NasLoginInfoEntity next);
}
