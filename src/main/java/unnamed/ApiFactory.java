package unnamed;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** The sharing service of the NAS at a URL with a client of its own. */
public final class ApiFactory {
    /** Every NAS call asks for a JSON answer. */
    public static final Interceptor httpInterceptor = NetworkDefaults.interceptor;

    private ApiFactory() {
    }

    public static Object createService(String baseUrl, OkHttpClient client) {
        return ApiClient.retrofitFor(baseUrl, client).create(ShareApiService.class);
    }
}
