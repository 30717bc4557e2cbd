package unnamed;

/** {@link ServiceFactory#create} under the name some callers give it. */
public final class ProviderUtils {
    private ProviderUtils() {
    }

    public static <T> T createService(Object holderOrUrl, Class<T> service, String baseUrl) {
        return ServiceFactory.create(holderOrUrl, service, baseUrl);
    }
}
