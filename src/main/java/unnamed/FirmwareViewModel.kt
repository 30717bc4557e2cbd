package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * The firmware (ADM) update screen's state: [updateState] gets the error code of a failed update,
 * [loginState] the login made once the update is done (a ListResult).
 */
class FirmwareViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val updateState = MutableLiveData<Any?>()

    @JvmField
    val loginState = MutableLiveData<Any?>()

    /** Through the web relay the app cannot follow the update: the user logs in later. */
    fun isLoginDelayed(): Boolean {
        val loginInfo = AppConfig.loginInfo
        return loginInfo == null || loginInfo.useRtcRelay
    }

    /**
     * Asks the NAS every EventConnection.intervalMillis how its update goes (firmware.cgi
     * update_status: updating, done or failed with error_code) until it ends; no answer means the
     * NAS is restarting.
     */
    suspend fun watchUpdate() {
        val loginInfo = AppConfig.loginInfo ?: return
        val api = ApiClient.retrofitFor(loginInfo.ipUrl, null).create(ServerApi::class.java)
        while (true) {
            val json = try {
                JSONObject(api.firmwareStatus("update_status", loginInfo.sid).body()?.string() ?: "{}")
            } catch (e: Exception) {
                null
            }
            if (json != null && json.optBoolean("success")) {
                when (json.optString("status")) {
                    "failed" -> {
                        updateState.value = json.optInt("error_code")
                        return
                    }
                    "done" -> {
                        loginState.value = loginAgain(getApplication<Application>())
                        return
                    }
                }
            }
            delay(EventConnection.intervalMillis)
        }
    }
}
