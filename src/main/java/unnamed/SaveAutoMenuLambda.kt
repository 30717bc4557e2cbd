/*
 * Counts the enabled entries in the activity's auto menu list, then saves the whole list as JSON
 * in shared preferences and tells the activity's media browser that its root node changed. The
 * count decides whether a second node is also refreshed. The last step runs UpdateBrowserLambda
 * for the same activity on the main dispatcher.
 */
package unnamed

import com.velveza.aimusics.settings.DefaultAutoMenuSettingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class SaveAutoMenuLambda(
    val activity: DefaultAutoMenuSettingActivity,
    completion: Continuation<Any?>?
) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stays 0 when the menu data or its list is null; five enabled entries give 5, which
        // passes the check below.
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
        // Menu data is read again, and nothing is saved or notified if it is null.
        val defaultAutoMenuData2 = activity.menuData
        if (defaultAutoMenuData2 != null) {
            val defaultAutoMenuSettingViewModel = activity.viewModel()
            val sharedPreferences = defaultAutoMenuSettingViewModel.preferences.value
            val editor = sharedPreferences.edit()
            editor.putString("PREF_AUTO_MENU_LIST", defaultAutoMenuSettingViewModel.gson.value.toJson(defaultAutoMenuData2))
            // commit writes synchronously, so the stored JSON is in place before the browser is
            // notified.
            editor.commit()
            val mediaBrowserServiceCompat = activity.mediaBrowser
            if (mediaBrowserServiceCompat != null) {
                mediaBrowserServiceCompat.notifyChildrenChanged("VELVEZA_AUTO_ROOT")
                // The "more" node only exists when more than four menus are enabled
                if (enabledCount > 4) {
                    mediaBrowserServiceCompat.notifyChildrenChanged("VELVEZA_AUTO_MORE")
                }
            }
            withContext(Dispatchers.Main) { UpdateBrowserLambda(activity, null)(this) }
        }
    }

}
