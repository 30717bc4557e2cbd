/*
 * Client for a remote block-store service. retrieveBytes wraps the request in a call description
 * that needs one feature, has auto-resolve off and carries a fixed method key, then passes it to
 * the inherited execute and returns the pending task. Two static registries pair API names with
 * their factory and key objects.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.common.Feature;

public final class BlockstoreClient extends RemoteApiClient {
    public static final ConnectionRegistry clientTelemetryApi = new ConnectionRegistry("ClientTelemetry.API", new ApiClientFactory(2), new ApiClientKey(10));
    public static final ConnectionRegistry blockstoreApi = new ConnectionRegistry("Blockstore.API", new ApiClientFactory(4), new ApiClientKey(10));

    public PendingTask retrieveBytes(RetrieveBytesRequest request) {
        TaskCallBuilder builder = TaskCallBuilder.builder();
        builder.features = new Feature[]{AppDataHelpers.retrieveBytesFeature};
        builder.action = new MultiCallback(this, request);
        // Turned off, so a failed call is not resolved automatically for the caller.
        builder.autoResolve = false;
        builder.methodKey = 1668;
        return execute(0, builder.build());
    }

    public BlockstoreClient(Context context, ConnectionRegistry registry, ApiOptions options, ApiSettings settings) {
        super(context, registry, options, settings);
    }
}
