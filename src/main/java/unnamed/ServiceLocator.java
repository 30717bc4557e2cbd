package unnamed;

/** {@link ServiceFactory#create} under the name some callers give it. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static <T> T get(Object holderOrUrl, Class<T> service, String baseUrl) {
        return ServiceFactory.create(holderOrUrl, service, baseUrl);
    }
}
