package unnamed

import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** After a wrong passcode on the check, the error shows a while, then the prompt returns. */
class TrueCoroutine(val activity: LockedVerifyActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000)
        activity.clearError()
    }
}
