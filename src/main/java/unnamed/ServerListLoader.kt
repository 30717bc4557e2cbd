package unnamed

import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity
import com.velveza.libraryasustorlogin.ui.kt.ServerListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

internal suspend fun CoroutineScope.serverListLoader(
    activity: ServerListActivity,
) {
    // Resolving the lazy view model creates it, even though the value is not used below.
    val viewModel: ServerListViewModel = activity.viewModelLazy.value
    val servers = flow(ServerFlowBlock(2, null))
    // Work on an older server list is cancelled once a newer list is emitted.
    servers.collectLatest(ServerListCollector(activity, null))
}

/** Shows each new list of the NASes found on the LAN. */
internal class ServerListCollector(private val activity: ServerListActivity, continuation: kotlin.coroutines.Continuation<*>?) :
    suspend (List<android.net.nsd.NsdServiceInfo>) -> Unit {
    override suspend fun invoke(servers: List<android.net.nsd.NsdServiceInfo>) {
        updateServerList(activity, ArrayList(servers))
    }
}
