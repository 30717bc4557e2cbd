package unnamed;

/**
 * Builds a NAS API service. The first argument is either the session holder, for the server of
 * the current session, or a server URL; baseUrl, when given, wins over both.
 */
public final class ServiceFactory {
    private ServiceFactory() {
    }

    public static <T> T create(Object holderOrUrl, Class<T> service, String baseUrl) {
        String url = baseUrl;
        if (url == null) {
            url = holderOrUrl instanceof String ? (String) holderOrUrl : AppConfig.getServerUrl();
        }
        return ApiClient.retrofitFor(url, null).create(service);
    }

    public static <T> T createService(Object holderOrUrl, Class<T> service, String baseUrl) {
        return create(holderOrUrl, service, baseUrl);
    }

    public static <T> T getService(Object holderOrUrl, Class<T> service, String baseUrl) {
        return create(holderOrUrl, service, baseUrl);
    }

    /** Hands a failed request's error to a screen's result: a ListResult with code and message. */
    public static void postError(int code, String message, androidx.lifecycle.MutableLiveData target) {
        target.postValue(new ListResult(code, message));
    }
}
