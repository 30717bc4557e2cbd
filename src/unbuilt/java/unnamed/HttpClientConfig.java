/*
 * Builds the HTTP client settings: a TaskDispatcher over an encoder registry for the LogEvent,
 * LogRequest, NetworkInfo, ClientInfo, Qos and TimeWindow types, the system connectivity service,
 * a URL parsed from Endpoints.BASE_URL, two LongProvider dispatchers and a fixed timeout of 40000.
 * All of the work happens in the constructor, so each final field is set exactly once there.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.MalformedURLException;
import java.net.URL;

public final class HttpClientConfig implements ClientProvider
{
    public final TaskDispatcher client;

    public final Context context;

    public final ConnectivityManager connectivityManager;

    public final URL baseUrl;

    public final LongProvider dispatcherIo;

    public final LongProvider dispatcherMain;

    public final int timeoutMs;

    public HttpClientConfig(final Context context, final LongProvider dispatcherMain, final LongProvider dispatcherIo) {
        // Each encoder is registered twice, once for a type and once for its counterpart (for
        // example, ClientInfo pairs with AndroidClientInfo), so either class is encoded by the
        // same instance.
        final EncoderRegistryBuilder encoderRegistryBuilder = new EncoderRegistryBuilder();
        final Class<LogEvent> clazz = LogEvent.class;
        final LogEventEncoder instance = LogEventEncoder.INSTANCE;
        encoderRegistryBuilder.register(clazz, instance);
        encoderRegistryBuilder.register(LogEventProto.class, instance);
        final Class<LogRequest> clazz2 = LogRequest.class;
        final LogRequestEncoder instance2 = LogRequestEncoder.INSTANCE;
        encoderRegistryBuilder.register(clazz2, instance2);
        encoderRegistryBuilder.register(LogRequestProto.class, instance2);
        final Class<NetworkInfo> clazz3 = NetworkInfo.class;
        final NetworkInfoEncoder instance3 = NetworkInfoEncoder.INSTANCE;
        encoderRegistryBuilder.register(clazz3, instance3);
        encoderRegistryBuilder.register(NetworkInfoProto.class, instance3);
        final Class<ClientInfo> clazz4 = ClientInfo.class;
        final ClientInfoEncoder instance4 = ClientInfoEncoder.INSTANCE;
        encoderRegistryBuilder.register(clazz4, instance4);
        encoderRegistryBuilder.register(AndroidClientInfo.class, instance4);
        final Class<Qos> clazz5 = Qos.class;
        final QosEncoder instance5 = QosEncoder.INSTANCE;
        encoderRegistryBuilder.register(clazz5, instance5);
        encoderRegistryBuilder.register(QosProto.class, instance5);
        final Class<TimeWindow> clazz6 = TimeWindow.class;
        final TimeWindowEncoder instance6 = TimeWindowEncoder.INSTANCE;
        encoderRegistryBuilder.register(clazz6, instance6);
        encoderRegistryBuilder.register(TimeWindowProto.class, instance6);
        encoderRegistryBuilder.strict = true;
        this.client = new TaskDispatcher(17, encoderRegistryBuilder);
        this.context = context;
        // The cast assumes the "connectivity" service is a ConnectivityManager; getSystemService
        // may return null, and that null would be stored as it is.
        this.connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        // The base URL is parsed once here; a malformed value makes construction fail with
        // IllegalArgumentException from toUrl.
        this.baseUrl = toUrl(Endpoints.BASE_URL);
        this.dispatcherIo = dispatcherIo;
        this.dispatcherMain = dispatcherMain;
        this.timeoutMs = 40000;
    }

    /**
     * Wraps URL parsing so that a MalformedURLException becomes an unchecked
     * IllegalArgumentException, whose message DatabaseBuilderFactory.concat builds from "Invalid
     * url: " and the input, with the original kept as the cause.
     */
    public static URL toUrl(final String str) {
        try {
            return new URL(str);
        }
        catch (final MalformedURLException ex) {
            throw new IllegalArgumentException(DatabaseBuilderFactory.concat("Invalid url: ", str), ex);
        }
    }
}
