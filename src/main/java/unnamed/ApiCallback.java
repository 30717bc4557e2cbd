package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to localplayer.cgi play_progress for the output-device screen: listener is told
 * whether the NAS's player plays (false when the request fails).
 */
public final class ApiCallback implements Callback<ResponseBody> {
    public final Object owner;
    public final Object progressCallback;
    public final PlaybackStateListener listener;
    public final int kind;
    private final JsonResponseCallback delegate;

    public ApiCallback(Object owner, Object progressCallback, PlaybackStateListener listener, int kind) {
        this.owner = owner;
        this.progressCallback = progressCallback;
        this.listener = listener;
        this.kind = kind;
        this.delegate = new JsonResponseCallback(new DispatchHolder2(27, new RequestContext(owner, listener)));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        delegate.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        delegate.onFailure(call, t);
    }
}
