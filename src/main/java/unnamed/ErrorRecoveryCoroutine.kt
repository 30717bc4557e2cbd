package unnamed

import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** After a wrong passcode on the edit screen, the error shows a while, then the prompt returns. */
class ErrorRecoveryCoroutine(val activity: LockedEditActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000)
        activity.resetViews()
    }
}
