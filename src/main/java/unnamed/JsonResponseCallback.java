package unnamed;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the JSON body of a NAS API answer to a {@link JsonHandler}. An answer without "success":
 * true goes to onErrorResponse as it is; an HTTP error or no answer becomes error_code 9000.
 */
public final class JsonResponseCallback implements Callback<ResponseBody> {
    public final JsonHandler handler;

    public JsonResponseCallback(JsonHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        JSONObject json;
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            json = new JSONObject(body.string());
        } catch (Exception e) {
            onFailure(call, e);
            return;
        }
        if (!json.optBoolean("success")) {
            handler.onErrorResponse(json);
            return;
        }
        try {
            handler.onJson(json);
        } catch (org.json.JSONException e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", false);
            json.put("error_code", 9000);
            json.put("error_msg", String.valueOf(t.getMessage()));
        } catch (org.json.JSONException ignored) {
            // put with a plain key and value does not throw
        }
        handler.onErrorResponse(json);
    }
}
