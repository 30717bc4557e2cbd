package unnamed;

import android.content.Context;

import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent;

/**
 * The NAS session of {@link AppConfig} under the names that other callers use; it adds only
 * those names.
 */
public class LoginSession extends AppConfig {
    public static final ApiClient imageLoaderHelper = INSTANCE;
    public static final ApiClient imageLoader = INSTANCE;
    public static final ApiClient Companion = INSTANCE;

    public static ApiClient serviceScope() {
        return INSTANCE;
    }

    public static boolean isRemoteMode() {
        return isLoggedIn();
    }

    public static String serverUrl() {
        return getServerUrl();
    }

    public static String getAddress() {
        return getServerUrl();
    }

    public static String token() {
        return getSessionId();
    }

    public static String currentSid() {
        return getSessionId();
    }

    public static String getOwner() {
        return getAccountName();
    }

    public static String currentUser() {
        return getAccountName();
    }

    /** The options of the current login; its priority is the connection priority the login got. */
    public static LoginConfig config;

    /** The watch over the current session's NAS events; a new login starts it over. */
    public static final SessionRenewer events = SessionRenewer.getInstance();

    /** The login library's preferences ("stay_sign_in"). */
    public static final LoginPreferences manager = LoginPreferences.INSTANCE;

    /**
     * A login succeeded: it becomes the app's session, and the session is kept alive.
     */
    public static void onLoginSuccess(Context context, LoginStatusEvent.LoginSuccess result, LoginConfig strategy) {
        loginInfo = result.getLoginInfoEntity();
        strategy.setPriority(result.getLoginPriority());
        strategy.setMaxPriority(result.getLoginPriority());
        config = strategy;
        LoginManager manager = LoginManager.getInstance();
        if (manager != null) {
            manager.onLogin(context);
        }
        if (loginInfo != null) {
            events.renew(loginInfo, null);
        }
    }

    /** The app signs in with the current login again at its next start. */
    public static void saveLoginInfo() {
        if (loginInfo != null && LoginPreferences.prefs != null) {
            LoginPreferences.prefs.edit().putString("stay_sign_in", loginInfo.getHostId() + "/" + loginInfo.getAccount()).apply();
        }
    }

    /** The screens that list saved servers hear that the current login changed. */
    public static void notifyLoginChanged() {
        LoginInfoMerger.getInstance().notifySaved(loginInfo);
    }
}
