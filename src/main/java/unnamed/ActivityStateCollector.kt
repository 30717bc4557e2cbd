/*
 * Wraps the current ServerManagerState's server list in a flow and passes each emission to
 * parsingServerListData, cancelling unfinished handling when a newer value arrives.
 */
package unnamed

import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

internal suspend fun ServerManagerActivity.collectActivityState() {
    (stateDelegate.value as ServerManagerState).let { activityState ->
        flow { activityState.emitServerList(this) }.collectLatest {
            parsingServerListData(it)
        }
    }
}
