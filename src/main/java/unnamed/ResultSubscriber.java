package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a NAS request for songs (kind 2 media_list, 3 a playlist's list_songs, 5
 * fetch_all_song_in_a_folder): the songs of "data" go to onSuccess, a failure's code and message
 * to onFailure (9000 when the NAS gave no answer).
 */
public final class ResultSubscriber implements Callback<ResponseBody>, JsonHandler {
    public final AudioListViewModel viewModel;
    public final ListCallback onFailure;
    public final ListCallback onSuccess;
    public final int kind;

    public ResultSubscriber(AudioListViewModel viewModel, ListCallback onFailure, ListCallback onSuccess, int kind) {
        this.viewModel = viewModel;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        new JsonResponseCallback(this).onResponse(call, response);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        new JsonResponseCallback(this).onFailure(call, t);
    }

    @Override
    public void onJson(JSONObject json) {
        ArrayList songs = new ArrayList();
        JSONArray data = json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            songs.add(new AudioInfoEntity(data.optJSONObject(i)));
        }
        onSuccess.onResult(songs);
    }

    @Override
    public void onErrorResponse(JSONObject json) {
        onFailure.onError(json.optInt("error_code", 9000), json.optString("error_msg"));
    }
}
