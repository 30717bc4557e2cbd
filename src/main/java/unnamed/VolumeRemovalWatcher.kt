package unnamed

import com.velveza.aimusics.nasstatus.ui.NasRemoveVolumeActivity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/**
 * While the NAS removes a volume, the screen without a session tries to log in again every
 * EventConnection.intervalMillis; the first login that works returns to MainActivity.
 */
class VolumeRemovalWatcher(private val activity: NasRemoveVolumeActivity, completion: Continuation<*>?) :
    Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { watch() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    private suspend fun watch() {
        while (true) {
            val result = loginAgain(activity)
            if (result.isSuccess()) {
                activity.onLoggedIn((result.data as LoginData).data as NasLoginInfoEntity?)
                return
            }
            delay(EventConnection.intervalMillis)
        }
    }
}
