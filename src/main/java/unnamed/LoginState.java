package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/** The login whose password expired, for PasswordInvalidActivity. */
public final class LoginState {
    public static NasLoginInfoEntity loginInfo;

    private LoginState() {
    }
}
