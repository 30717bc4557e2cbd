/*
 * Passes a Retrofit callback for the device list on to a JsonResponseCallback, which is built once
 * in the constructor. Its CallbackDispatcher of type 8 carries a DeviceListRequest holding the
 * view model and the request type.
 */
package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The answer to list_local_device / list_network_device, read by CallbackDispatcher type 8. */
public final class DeviceListCallback implements Callback<ResponseBody> {
    public final CastDeviceViewModel viewModel;
    public final ActivityFunction deviceAdapter;
    public final int requestType;
    private final JsonResponseCallback delegate;

    public DeviceListCallback(CastDeviceViewModel viewModel, ActivityFunction deviceAdapter, int requestType) {
        this.viewModel = viewModel;
        this.deviceAdapter = deviceAdapter;
        this.requestType = requestType;
        this.delegate = new JsonResponseCallback(new CallbackDispatcher(8, new DeviceListRequest(viewModel, requestType)));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Responses and failures both go to the same delegate, so parsing and error handling stay
        // in JsonResponseCallback.
        delegate.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        delegate.onFailure(call, t);
    }
}
