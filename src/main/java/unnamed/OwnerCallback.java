package unnamed;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a request on the NAS's playlists. kind names the request (1 playlist_create,
 * 2 delete_playlist, 3 edit_playlist_properties, 4 playlist_insert_song, 5 playlist_delete_song,
 * 6 rank_audio, 7 delete): on success its name goes to target, on failure an ItemEvent with the
 * code to the view model's errorEvent.
 */
public final class OwnerCallback implements Callback<ResponseBody>, JsonHandler {
    private static final String[] ACTS = {"", "playlist_create", "delete_playlist", "edit_playlist_properties",
            "playlist_insert_song", "playlist_delete_song", "rank_audio", "delete"};

    public final PlaylistViewModel viewModel;
    public final androidx.lifecycle.MutableLiveData target;
    public final String act;
    private final JsonResponseCallback delegate = new JsonResponseCallback(this);

    public OwnerCallback(PlaylistViewModel viewModel, androidx.lifecycle.MutableLiveData target, int kind) {
        this.viewModel = viewModel;
        this.target = target;
        this.act = ACTS[kind];
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        delegate.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        delegate.onFailure(call, t);
    }

    @Override
    public void onJson(JSONObject json) {
        target.postValue(act);
    }

    @Override
    public void onErrorResponse(JSONObject json) {
        int code = ChangeCounter.mapErrorCode(json.optInt("error_code"), act);
        String message = ChangeCounter.getErrorMessage(viewModel.getApplication().getApplicationContext(), code);
        viewModel.errorEvent.postValue(new ItemEvent(act, code, message));
    }
}
