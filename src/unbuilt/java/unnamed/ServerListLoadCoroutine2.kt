package unnamed

import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun serverListLoadCoroutine2(activity: ServerListActivity, servers: ArrayList<*>) {
    // Runs ServerListLoadCoroutine with the loaded servers on the main thread.
    withContext(Dispatchers.Main, ServerListLoadCoroutine(
            activity,
            servers,
            null))
}
