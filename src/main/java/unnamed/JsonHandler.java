package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON answer of one NAS API request: onJson for "success": true, onErrorResponse for a
 * failed request (its error_code, 9000 when the NAS could not be reached).
 */
public interface JsonHandler {
    void onJson(JSONObject json) throws JSONException;

    void onErrorResponse(JSONObject json);
}
