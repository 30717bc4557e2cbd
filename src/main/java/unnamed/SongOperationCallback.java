package unnamed;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer of a change of the NAS player's queue (kind 0 add_songs, kind 1 move_songs): the
 * waiting song listener gets it and the NAS player's state is asked again.
 */
public final class SongOperationCallback implements Callback<ResponseBody> {
    public final PlaybackQueueManager manager;
    public final Object handler;
    public final Object callback;
    public final int kind;

    public SongOperationCallback(PlaybackQueueManager manager, Object handler, Object callback, int kind) {
        this.manager = manager;
        this.handler = handler;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            JSONObject json = new JSONObject(response.body() != null ? response.body().string() : "{}");
            manager.onCommandResult(json.optBoolean("success") ? Boolean.TRUE
                    : new ListResult(json.optInt("error_code"), json.optString("error_msg")));
        } catch (Exception e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (!call.isCanceled()) {
            manager.onCommandResult(new ListResult(9000, t.getMessage()));
        }
    }
}
