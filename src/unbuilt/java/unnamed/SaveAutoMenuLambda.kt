@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.velveza.aimusics.settings.DefaultAutoMenuSettingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * State machine for a suspend lambda that saves the menu list, notifies the media browser and then
 * runs UpdateBrowserLambda on the main dispatcher.
 */
internal class SaveAutoMenuLambda(
    val activity: DefaultAutoMenuSettingActivity,
    completion: Continuation<Any?>?
) :
    SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SaveAutoMenuLambda(activity, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(scope, continuation) as SaveAutoMenuLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSingletons = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                // Stays 0 when menuData or its list is null, so the "more" node is not notified.
                var enabledCount = 0
                val defaultAutoMenuData = activity.menuData
                if (defaultAutoMenuData != null) {
                    val arrayList = defaultAutoMenuData.list
                    if (arrayList != null) {
                        for (menuData in arrayList) {
                            if (menuData.enabled) {
                                enabledCount++
                            }
                        }
                    }
                }
                val defaultAutoMenuData2 = activity.menuData
                // With no menuData nothing is saved or notified and the coroutine completes
                // without switching dispatcher.
                if (defaultAutoMenuData2 != null) {
                    val defaultAutoMenuSettingViewModel = activity.viewModel()
                    val sharedPreferences = defaultAutoMenuSettingViewModel.preferences.value
                    val editor = sharedPreferences.edit()
                    editor.putString("PREF_AUTO_MENU_LIST", defaultAutoMenuSettingViewModel.gson.value.toJson(defaultAutoMenuData2))
                    // commit writes synchronously, so the list is stored before the browser is
                    // told its children changed.
                    editor.commit()
                    val mediaBrowserServiceCompat = activity.mediaBrowser
                    if (mediaBrowserServiceCompat != null) {
                        mediaBrowserServiceCompat.notifyChildrenChanged("VELVEZA_AUTO_ROOT")
                        // The "more" node only exists when more than four menus are enabled
                        if (enabledCount > 4) {
                            mediaBrowserServiceCompat.notifyChildrenChanged("VELVEZA_AUTO_MORE")
                        }
                    }
                    // Set before the suspending call so a resume enters branch 1 instead of saving
                    // again.
                    label = 1
                    val createCoroutine = ArtworkFiles.withContext(Dispatchers.Main, UpdateBrowserLambda(activity, null), this)
                    if (createCoroutine == coroutineSingletons) {
                        return coroutineSingletons
                    }
                }
            }
            // Rethrows any failure from the withContext call.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }

}
