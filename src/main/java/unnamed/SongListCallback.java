/*
 * Retrofit hands the raw response to a JsonResponseCallback built over this object, which calls
 * back onJson or onErrorResponse. Both post to the same target, so its observers see either a page
 * map or an error result.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A page of a NAS playlist's songs (list_songs from start) for PlaylistListFragment: target gets a
 * ListResult of {key: the playlist, total, start, value: the songs}, or the failure.
 */
public final class SongListCallback implements Callback<ResponseBody>, JsonHandler {
    public final AutoMediaOwner viewModel;
    public final MutableLiveData target;
    public final String playlistName;
    public final int start;
    /**
     * Wraps this object, and onResponse and onFailure only forward to it, so parsing and the
     * choice between onJson and onErrorResponse happen there.
     */
    private final JsonResponseCallback delegate = new JsonResponseCallback(this);

    public SongListCallback(AutoMediaOwner viewModel, MutableLiveData target, String playlistName, int start) {
        this.viewModel = viewModel;
        this.target = target;
        this.playlistName = playlistName;
        this.start = start;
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
        // Start is echoed back so the receiver can place the page; a request from 50 yields start
        // 50 whatever count comes back.
        HashMap page = new HashMap();
        page.put("key", playlistName);
        page.put("total", ApiCallerKt.getTotal(json));
        page.put("start", start);
        page.put("value", ApiCallerKt.getItems(json));
        target.postValue(new ListResult(page));
    }

    @Override
    public void onErrorResponse(JSONObject json) {
        // The NAS error code is mapped for the list_songs act before its message is looked up, so
        // code and text agree.
        int code = ChangeCounter.mapErrorCode(json.optInt("error_code"), "list_songs");
        target.postValue(new ListResult(code, ChangeCounter.getErrorMessage(viewModel.getApplication(), code)));
    }
}
