package unnamed

import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reads the saved servers again for the server manager (MultiCallback 6); the list shows them when they arrive. */
class ServerManagerLaunchBlock(val activity: ServerManagerActivity, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.refreshList()
    }
}
