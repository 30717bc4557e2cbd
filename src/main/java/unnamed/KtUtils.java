package unnamed;

/** {@link ServiceFactory#create} under the name some callers give it. */
public final class KtUtils {
    private KtUtils() {
    }

    public static <T> T createService(Object holderOrUrl, Class<T> service, String baseUrl) {
        return ServiceFactory.create(holderOrUrl, service, baseUrl);
    }
}
