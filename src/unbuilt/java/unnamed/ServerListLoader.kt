package unnamed

import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity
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
