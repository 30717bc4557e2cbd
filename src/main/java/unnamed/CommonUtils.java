package unnamed;

/** {@link ServiceFactory#create} under the name some callers give it. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static <T> T resolve(Object holderOrUrl, Class<T> service, String baseUrl) {
        return ServiceFactory.create(holderOrUrl, service, baseUrl);
    }
}
