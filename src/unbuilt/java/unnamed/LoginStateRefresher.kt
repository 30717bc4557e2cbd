package unnamed

import android.content.Context
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.flow.flow

/**
 * Refreshes the login info for an already logged-in NAS entity.
 *
 * Steps the shared config's priority mode down by one (not below 1),
 * then collects the refresh flow.
 *
 * @param loginInfoEntity  The currently logged-in NAS entity to refresh
 * @param context          Android context passed to the refresh flow and its collector
 * @param loginManager     Passed to the collector of the refresh flow
 */
suspend fun refreshLoginState(
    loginInfoEntity: NasLoginInfoEntity,
    context: Context,
    loginManager: LoginManager
) {
    val sid = loginInfoEntity.sid ?: ""
    // A null or empty sid means no session, so nothing is refreshed and the priority mode is left
    // as it was.
    if (sid.isEmpty()) return

    val appConfig = AppConfig.current ?: return
    // Steps down one level: 4 to 3, 3 to 2, 2 to 1, and 1 stays 1. Other values are left
    // unchanged.
    appConfig.priorityMode = when (appConfig.priorityMode) {
        1, 2 -> 1
        3 -> 2
        4 -> 3
        else -> appConfig.priorityMode
    }

    val registryFlow = flow(
        RefreshBlock(context, loginInfoEntity, appConfig, null)
    )
    val refreshFlowObj = PendingCollector(loginManager, context, appConfig, null)

    registryFlow.collect(refreshFlowObj)
}
