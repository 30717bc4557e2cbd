package unnamed;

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
}
