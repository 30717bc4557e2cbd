package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Keeps the NAS session alive: asks login.cgi to revive it now and then every intervalMs, and
 * hands the NAS's system events to the listener and the observers (NasActionDispatcher). A
 * session the NAS no longer knows (5000) goes to LoginManager, which logs in again with the saved
 * login or reports the timeout; a NAS that does not answer is a DISCONNECT.
 */
class SessionRenewer {
    @JvmField
    var pendingJob: Job? = null

    @JvmField
    val observers: Lazy<ArrayList<NasActionListener>> = lazy { ArrayList<NasActionListener>() }

    @JvmField
    var intervalMs = 60_000L

    /** A new login starts over: the old session's watch ends. */
    fun reset() {
        pendingJob?.cancel(null)
        pendingJob = null
    }

    /** The login whose session is watched; renewing it again wakes its watch for a revive now. */
    @Volatile
    private var watched: NasLoginInfoEntity? = null
    private val wake = Channel<Unit>(Channel.CONFLATED)

    @Volatile
    private var listener: NasActionListener? = null

    fun renew(loginInfo: NasLoginInfoEntity, listener: NasActionListener?) {
        this.listener = listener
        // A new watch of the same session would abort its revive on the way, and the NAS event
        // that the answer carries would reach nobody.
        if (loginInfo === watched && pendingJob?.isActive == true) {
            wake.trySend(Unit)
            return
        }
        watched = loginInfo
        pendingJob?.cancel(null)
        pendingJob = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                val result = try {
                    ApiCaller.DEFAULT.checkConnection(loginInfo, loginInfo.ipUrl)
                } catch (e: Exception) {
                    ApiFailure(9000, e.message)
                }
                // A newer login took over while the answer was on its way.
                if (!isActive || loginInfo !== AppConfig.loginInfo) {
                    break
                }
                val event = when (result) {
                    is ApiSuccess -> (result.data as JSONObject).optString("event", "NONE")
                    is ApiFailure -> if (result.code == 5000) "EXPIRED" else "DISCONNECT"
                }
                if (event != "NONE") {
                    // The watch ends with the event, which is handed on even if the watch is
                    // cancelled meanwhile.
                    watched = null
                    withContext(Dispatchers.Main + NonCancellable) {
                        if (event == "EXPIRED") {
                            LoginManager.getInstance()?.onSessionExpired()
                            return@withContext
                        }
                        val listener = this@SessionRenewer.listener
                        listener?.handleAction(event)
                        for (observer in ArrayList(observers.value)) {
                            if (observer !== listener) {
                                observer.handleAction(event)
                            }
                        }
                    }
                    break
                }
                withTimeoutOrNull(intervalMs) { wake.receive() }
            }
        }
    }

    companion object {
        @JvmStatic
        val instance: SessionRenewer by lazy { SessionRenewer() }
    }
}
