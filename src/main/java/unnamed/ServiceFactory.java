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
}
