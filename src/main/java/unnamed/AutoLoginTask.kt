/*
 * Renews an expired session by logging in again with the saved credentials. It needs a non-empty
 * sid, host ID and account plus a config. It looks the saved login up in a Room database built on
 * first use, caps the attempts and collects the login flow. The helper classes below report each
 * outcome to the manager on the main thread as status 2 or 3.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.autoLoginTask(
    manager: LoginManager,
    context: Context,
) {
    val str2 = LoginSession.loginInfo?.sid ?: ""
    val str3 = LoginSession.loginInfo?.hostId ?: ""
    val account = LoginSession.loginInfo?.account ?: ""
    // Any missing piece ends the task without reporting any status to the manager.
    if (str2.isEmpty() || str3.isEmpty() || account.isEmpty() || LoginSession.config == null) {
        return
    }
    // The database is built once and kept in the shared instance field for later calls.
    var database = LoginDatabaseKt.instance
    if (database == null) {
        val builder = Room.databaseBuilder(
            context.applicationContext,
            LoginDatabaseKt::class.java,
            "velvezaNasLoginInfo.db",
        )
        builder.allowMainThreadQueries()
        // Both migrations are added so that existing files at older schema versions can be
        // upgraded when opened.
        builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
        database = builder.build()
        LoginDatabaseKt.instance = database
    }
    val dao = database.loginInfoDao()
    // The saved login is looked up by host ID and account, not by sid.
    val entity = dao.find(str3, account)
    if (entity == null) {
        withContext(Dispatchers.Main, LoginInfoMissingBlock(manager, null))
        return
    }
    val config = LoginSession.config ?: return
    val maxAttempts = config.maxAttempts
    // Caps attempts at 4: a maxAttempts of 6 gives 4, while a maxAttempts of 2 stays 2.
    config.attempts = if (4 <= maxAttempts) 4 else maxAttempts
    try {
        val loginFlow = LoginFlow().loginAsFlow(context, entity, config)
        // collectLatest cancels the collector's work on an earlier event when a newer one arrives.
        loginFlow.collectLatest(AutoLoginCollector(this, str2, manager, null))
    } catch (e: Exception) {
        // An exception from building or collecting the flow is reported as status 3 on the main
        // thread.
        withContext(Dispatchers.Main, AutoLoginFailedBlock(manager, null))
    }
}

/**
 * The new login of an expired session: it becomes the session (status 2, the screens start the
 * session watch again), unless another login replaced the session meanwhile; a failed one is
 * reported as the session's timeout (status 3).
 */
internal class AutoLoginCollector(
    private val scope: CoroutineScope,
    private val oldSid: String,
    private val manager: LoginManager,
    continuation: Continuation<*>?,
) : suspend (LoginStatusEvent) -> Unit {
    override suspend fun invoke(event: LoginStatusEvent) {
        // oldSid was captured before the login began, so a mismatch means the session changed
        // during it.
        if (AppConfig.getSessionId() != oldSid) {
            return
        }
        when (event) {
            is LoginStatusEvent.LoginSuccess -> {
                AppConfig.loginInfo = event.loginInfoEntity
                LoginSession.config?.priority = event.loginPriority
                withContext(Dispatchers.Main) { manager.keyRequestSuccess(2) }
            }
            is LoginStatusEvent.LoginFailed -> withContext(Dispatchers.Main) { manager.keyRequestSuccess(3) }
            else -> {}
        }
    }
}

/** The new login failed on its way: the session's timeout is reported. */
internal class AutoLoginFailedBlock(private val manager: LoginManager, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.keyRequestSuccess(3)
    }
}

/** The session's login is no longer saved, so it cannot be renewed: its timeout is reported. */
internal class LoginInfoMissingBlock(private val manager: LoginManager, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.keyRequestSuccess(3)
    }
}
