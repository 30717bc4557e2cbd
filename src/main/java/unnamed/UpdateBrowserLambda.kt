package unnamed

import com.velveza.aimusics.settings.DefaultAutoMenuSettingActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** After a save (SaveAutoMenuLambda): the saved list is the one shown, so the save bar goes. */
class UpdateBrowserLambda(
    private val activity: DefaultAutoMenuSettingActivity,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.savedData = activity.menuData.clone()
        activity.showSaveBar()
    }
}
