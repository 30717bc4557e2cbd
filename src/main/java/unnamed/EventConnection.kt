package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Asks the NAS of a login every [intervalMillis] for its system event (login.cgi revive answers
 * "event": NONE, REBOOT, SHUT_DOWN, SUSPEND, REMOVE_VOLUME or ADM_UPDATE) and tells the listener;
 * "DISCONNECT" when the NAS does not answer or the session is gone.
 */
class EventConnection {
    @JvmField
    var job: Job? = null

    fun connect(loginInfo: NasLoginInfoEntity, listener: SystemEventListener) {
        job?.cancel(null)
        job = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                val result = try {
                    ApiCaller.DEFAULT.checkConnection(loginInfo, loginInfo.ipUrl)
                } catch (e: Exception) {
                    ApiFailure(9000, e.message)
                }
                val event = if (result is ApiSuccess) (result.data as JSONObject).optString("event", "NONE") else "DISCONNECT"
                withContext(Dispatchers.Main) { listener.onMessage(event) }
                delay(intervalMillis)
            }
        }
    }

    companion object {
        /** How often the NAS is asked. */
        @JvmField
        var intervalMillis = 5000L
    }
}
