/*
 * Reads the NAS player's JSON answer to one request and hands it to the queue manager by kind: a
 * progress model for 12, the queue's songs for 1, and Boolean.TRUE as a plain success for any
 * other kind. Failed answers and transport errors become a ListResult with a code and message,
 * except for kind 12, whose failures are dropped.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velveza.aimusics.cast.bean.NasProgressStatusModel;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * R8 lambda group of the answers of the NAS player's requests. kind 12: play_progress; kind 1:
 * get_playback_queue; every other kind: a command (0 delete_songs, 3 next, 4 previous, 5 play an
 * item, 6 play, 7 pause, 8 play_position, 9 volume, 10 shuttle_mode, ...).
 */
public final class PlaybackCallback implements Callback<ResponseBody> {
    public final PlaybackQueueManager queueManager;
    public final Object handler;
    public final int kind;

    public PlaybackCallback(PlaybackQueueManager queueManager, Object handler, int kind) {
        this.queueManager = queueManager;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        JSONObject json;
        try {
            // A missing body is read as "{}", which has no "success", so a command reports
            // ListResult(0, "") from the defaults of optInt and optString.
            json = new JSONObject(response.body() != null ? response.body().string() : "{}");
        } catch (Exception e) {
            // An unreadable or non-JSON body is reported like a transport error, with code 9000.
            onFailure(call, e);
            return;
        }
        if (!json.optBoolean("success")) {
            if (kind != 12) {
                queueManager.onCommandResult(new ListResult(json.optInt("error_code"), json.optString("error_msg")));
            }
            return;
        }
        if (kind == 12) {
            queueManager.onPlayProgress((NasProgressStatusModel) new Gson().fromJson(json.toString(), TypeToken.get(NasProgressStatusModel.class)));
        } else if (kind == 1) {
            ArrayList songs = new ArrayList();
            JSONArray data = json.optJSONArray("data");
            // No "data" array gives an empty list, which still reaches onQueue.
            for (int i = 0; data != null && i < data.length(); i++) {
                songs.add(new AudioInfoEntity(data.optJSONObject(i)));
            }
            queueManager.onQueue(songs);
        } else {
            queueManager.onCommandResult(Boolean.TRUE);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A cancelled call is silent for every kind.
        if (!call.isCanceled() && kind != 12) {
            queueManager.onCommandResult(new ListResult(9000, t.getMessage()));
        }
    }
}
