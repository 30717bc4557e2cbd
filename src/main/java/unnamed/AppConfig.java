package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * The NAS session the API calls read: the login that the login flow stores in loginInfo, and the
 * holder of its HTTP client under each name its callers read it by. The getters below are grouped
 * by what they return; each name is one that a caller uses.
 */
public class AppConfig {
    /** The current NAS login; null when no NAS is logged in. */
    public static NasLoginInfoEntity loginInfo;

    public static final ApiClient INSTANCE = ApiClient.INSTANCE;
    public static final ApiClient instance = INSTANCE;
    public static final ApiClient serverStore = INSTANCE;
    public static final ApiClient serverListStore = INSTANCE;
    public static final ApiClient store = INSTANCE;
    public static final ApiClient state = INSTANCE;
    public static final ApiClient server = INSTANCE;
    public static final ApiClient serviceClient = INSTANCE;
    public static final ApiClient serviceLocator = INSTANCE;
    public static final ApiClient apiClient = INSTANCE;
    public static final ApiClient client = INSTANCE;

    public static boolean isLoggedIn() {
        NasLoginInfoEntity info = loginInfo;
        return info != null && info.getSid() != null && !info.getSid().isEmpty();
    }

    public static boolean isNasMode() {
        return isLoggedIn();
    }

    public static boolean isConnected() {
        return isLoggedIn();
    }

    public static boolean hasNasServer() {
        return isLoggedIn();
    }

    /** The NAS's base URL without a trailing "/", e.g. "http://192.168.1.2:8000". */
    public static String getServerUrl() {
        NasLoginInfoEntity info = loginInfo;
        if (info == null || info.getIpUrl() == null) {
            return null;
        }
        String url = info.getIpUrl();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getBaseUrl() {
        return getServerUrl();
    }

    public static String getHost() {
        return getServerUrl();
    }

    /** The session id ("sid") that every API call carries. */
    public static String getSessionId() {
        NasLoginInfoEntity info = loginInfo;
        return info == null ? null : info.getSid();
    }

    public static String sessionId() {
        return getSessionId();
    }

    public static String getSid() {
        return getSessionId();
    }

    public static String getToken() {
        return getSessionId();
    }

    public static String getSessionToken() {
        return getSessionId();
    }

    public static String getSessionKey() {
        return getSessionId();
    }

    public static String getPlayerId() {
        return getSessionId();
    }

    public static String getUserId() {
        return getSessionId();
    }

    public static String getPort() {
        return getSessionId();
    }

    /** The logged-in account, which also owns the user's playlists. */
    public static String getAccountName() {
        NasLoginInfoEntity info = loginInfo;
        return info == null ? null : info.getAccount();
    }

    public static String getAccount() {
        return getAccountName();
    }

    public static String getUserName() {
        return getAccountName();
    }

    public static String getUsername() {
        return getAccountName();
    }

    /** The NAS's host id. */
    public static String getNasId() {
        NasLoginInfoEntity info = loginInfo;
        return info == null ? null : info.getHostId();
    }
}
