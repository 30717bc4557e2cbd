/*
 * Handles the answer to writing the first song of items into the NAS player's queue: on success
 * the rest of the list is passed back to sync, and a one-song list completes. writingQueue stays
 * true from construction until an error or completion, so PlayerCompletionAction kind 3 does not
 * move the current index meanwhile.
 */
package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes the app's queue into the NAS player's queue one song at a time: after the first song's
 * answer, the rest follow; at the end, callback plays.
 */
public final class PlaylistSyncCallback implements Callback<ResponseBody> {
    public final PlaybackQueueManager syncService;
    public final Object handler;
    public final ActivityFunction callback;
    public final ArrayList items;

    public PlaylistSyncCallback(PlaybackQueueManager syncService, Object handler, ActivityFunction callback, ArrayList items) {
        this.syncService = syncService;
        this.handler = handler;
        this.callback = callback;
        this.items = items;
        syncService.writingQueue = true;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        JSONObject json;
        try {
            // An unreadable body becomes error 9000 through onFailure.
            json = new JSONObject(response.body() != null ? response.body().string() : "{}");
        } catch (Exception e) {
            onFailure(call, e);
            return;
        }
        if (!json.optBoolean("success")) {
            syncService.writingQueue = false;
            callback.onError(json.optInt("error_code"), json.optString("error_msg"));
        } else if (items.size() > 1) {
            // With items [a, b, c], sync gets [b, c] as a new list, not a view of this one.
            syncService.sync(new ArrayList(items.subList(1, items.size())), callback);
        } else {
            syncService.writingQueue = false;
            callback.onComplete();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        syncService.writingQueue = false;
        // The flag is cleared even for a cancelled call, which reports nothing.
        if (!call.isCanceled()) {
            callback.onError(9000, t.getMessage());
        }
    }
}
