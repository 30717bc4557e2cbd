package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/** The page that holds a LoginView: the login it fills in, and what its buttons do. */
public interface LoginPageHost {
    NasLoginInfoEntity getLoginInfo();

    boolean isBackAllowed();

    /** Logs in with the login the form was filled with. */
    void onLoginSuccess(NasLoginInfoEntity loginInfo);

    /** Opens the server list (the NASes on the LAN and the saved servers). */
    void openServerList();
}
