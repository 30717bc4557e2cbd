package unnamed;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a change of the NAS library asked by a list's view model: kind 0 a delete (done:
 * "delete" in deleteLiveData), kind 2 a rating ("rank_audio" in updateLiveData). A failure goes to
 * errorLiveData as an ItemEvent of the act with the app's code.
 */
public final class FailureSubscriber implements Callback<ResponseBody> {
    public final AudioListViewModel viewModel;
    public final Object failureHandler;
    public final int kind;

    public FailureSubscriber(AudioListViewModel viewModel, Object failureHandler, int kind) {
        this.viewModel = viewModel;
        this.failureHandler = failureHandler;
        this.kind = kind;
    }

    private String act() {
        return kind == 0 ? "delete" : "rank_audio";
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        JSONObject json;
        try {
            json = new JSONObject(response.body() == null ? "{}" : response.body().string());
        } catch (Exception e) {
            onFailure(call, e);
            return;
        }
        if (!json.optBoolean("success")) {
            int code = ChangeCounter.mapErrorCode(json.optInt("error_code", 9001), act());
            viewModel.errorLiveData.postValue(new ItemEvent(act(), code, json.optString("error_msg")));
            return;
        }
        if (kind == 0) {
            viewModel.deleteLiveData.postValue("delete");
        } else {
            viewModel.updateLiveData.postValue("rank_audio");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        viewModel.errorLiveData.postValue(new ItemEvent(act(), 9000, String.valueOf(t.getMessage())));
    }
}
