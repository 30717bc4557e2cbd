package unnamed

import com.velveza.aimusics.database.bean.AudioInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * Turns the NAS API's answers into [ApiResult]s. [timeoutSeconds] bounds the calls it makes itself
 * (0 keeps the shared client's timeouts).
 */
class ApiCaller(private val timeoutSeconds: Int) {

    /**
     * A 2xx answer whose JSON has "success": true gives ApiSuccess(parse(json)). Any other answer
     * gives ApiFailure with the NAS's error_code and error_msg, or with the HTTP status.
     */
    suspend fun <T> handleResponse(response: Response<ResponseBody>, parse: suspend (JSONObject) -> T): ApiResult {
        if (!response.isSuccessful) {
            return ApiFailure(response.code(), response.message())
        }
        val json = try {
            JSONObject(response.body()?.string() ?: "{}")
        } catch (e: JSONException) {
            return ApiFailure(response.code(), response.message())
        }
        if (!json.optBoolean("success", false)) {
            return ApiFailure(json.optInt("error_code"), json.optString("error_msg"))
        }
        return ApiSuccess(parse(json))
    }

    /**
     * Reaches the NAS at [url] (a LAN address or the relay's local port) and asks it to keep the
     * session of [loginInfo] alive.
     */
    suspend fun checkConnection(loginInfo: NasLoginInfoEntity, url: String): ApiResult {
        val client = if (timeoutSeconds > 0) {
            ApiClient.httpClient().newBuilder().callTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS).build()
        } else {
            null
        }
        val api = ApiClient.retrofitFor(url, client).create(ServerApi::class.java)
        return handleResponse(api.revive("revive", loginInfo.sid)) { it }
    }

    companion object {
        @JvmField
        val DEFAULT = ApiCaller(0)
    }
}

/** "total" of a list answer: the size of the whole list, not of this page. */
val JSONObject.total: Int
    get() = optInt("total", 0)

/** The entries in "data" of a list answer. */
val JSONObject.items: ArrayList<AudioInfoEntity>
    get() {
        val list = ArrayList<AudioInfoEntity>()
        val data = optJSONArray("data") ?: return list
        for (i in 0 until data.length()) {
            list.add(AudioInfoEntity(data.optJSONObject(i)))
        }
        return list
    }
