package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Holds the HTTP client of the NAS session and builds the Retrofit services of the NAS API for a
 * server URL. The services answer okhttp3.ResponseBody, so no converter is needed.
 */
public final class ApiClient implements ServerListStore, ServiceStore, ConfigState, ImageLoaderHelper, RetrofitClient {
    public static final ApiClient INSTANCE = new ApiClient();
    public static final RetrofitClient retrofit = INSTANCE;

    private static OkHttpClient httpClient;
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    private ApiClient() {
    }

    /** The session is kept in memory by the login (AppConfig.loginInfo); there is nothing to load. */
    @Override
    public void ensureLoaded() {
    }

    public static synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /** One Retrofit per server URL with the shared client, or a new one with the given client. */
    public static synchronized Retrofit retrofitFor(String baseUrl, OkHttpClient client) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalStateException("No NAS server URL: not logged in");
        }
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        if (client != null) {
            return builder(base).client(client).build();
        }
        Retrofit built = retrofits.get(base);
        if (built == null) {
            built = builder(base).client(httpClient()).build();
            retrofits.put(base, built);
        }
        return built;
    }

    /** Answers of enqueued calls reach the main thread, as Retrofit hands them on Android (not on a JVM). */
    private static Retrofit.Builder builder(String base) {
        return new Retrofit.Builder().baseUrl(base).callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));
    }

    public static String getSessionId() {
        return AppConfig.getSessionId();
    }

    /** The download service of the NAS at baseUrl; client, when given, replaces the shared one. */
    public static DownloadApi create(String baseUrl, OkHttpClient client) {
        return retrofitFor(baseUrl, client).create(DownloadApi.class);
    }
}
