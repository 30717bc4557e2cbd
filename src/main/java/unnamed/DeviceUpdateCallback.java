package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to set_local_device / set_network_device: statusData gets the act when the NAS took
 * the device, deviceModelState a RequestError when it did not.
 */
public final class DeviceUpdateCallback implements Callback<ResponseBody>, JsonHandler {
    public final CastDeviceViewModel viewModel;
    public final Object failureHandler;
    public final String act;
    public final int kind;

    public DeviceUpdateCallback(CastDeviceViewModel viewModel, Object failureHandler, String act, int kind) {
        this.viewModel = viewModel;
        this.failureHandler = failureHandler;
        this.act = act;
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

    /** Each answer reaches the screen on its own, so that it counts every device change. */
    @Override
    public void onJson(JSONObject json) {
        new Handler(Looper.getMainLooper()).post(() -> viewModel.getStatusData().setValue(act));
    }

    @Override
    public void onErrorResponse(JSONObject json) {
        int code = ChangeCounter.mapErrorCode(json.optInt("error_code"), act);
        String message = ChangeCounter.getErrorMessage(viewModel.getApplication().getApplicationContext(), code);
        viewModel.getDeviceModelState().postValue(new RequestError(act, code, message));
    }
}
