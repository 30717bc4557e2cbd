/*
 * Switches to the main dispatcher to run ServerListLoadCoroutine with the activity and servers,
 * suspending the caller until it finishes.
 */
package unnamed

import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend fun updateServerList(activity: ServerListActivity, servers: ArrayList<*>) {
    withContext(Dispatchers.Main, ServerListLoadCoroutine(
            activity,
            servers,
            null) as suspend CoroutineScope.() -> Unit)
}
