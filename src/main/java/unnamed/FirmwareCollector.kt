package unnamed

import com.velveza.aimusics.nasstatus.ui.NasFirmwareUpdateActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Follows the NAS's firmware update for the firmware screen, while the screen is there. */
class FirmwareCollector(private val activity: NasFirmwareUpdateActivity, completion: Continuation<*>?) :
    Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { activity.getViewModel().watchUpdate() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
