package unnamed

import android.content.Context
import androidx.room.Room
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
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
    // Auto login needs a session id, host id, account and config; if any is missing, the task ends
    // quietly.
    if (str2.isEmpty() || str3.isEmpty() || account.isEmpty() || LoginSession.loginConfig == null) {
        return
    }
    // The database is built once and stored in instance for later calls to reuse.
    var database = LoginDatabaseKt.instance
    if (database == null) {
        val builder = Room.databaseBuilder(
            context.applicationContext,
            LoginDatabaseKt::class.java,
            "velvezaNasLoginInfo.db",
        )
        builder.allowMainThreadQueries()
        builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
        database = builder.build()
        LoginDatabaseKt.instance = database
    }
    val dao = database.loginInfoDao()
    // Saved credentials are looked up by host id and account.
    val entity = dao.find(str3, account)
    if (entity == null) {
        // The missing saved login is reported on the main thread.
        withContext(Dispatchers.Main, LoginInfoMissingBlock(manager, null))
        return
    }
    val config = LoginSession.loginConfig ?: return
    val maxAttempts = config.maxAttempts
    // Attempts are capped at four; a smaller maximum is kept as is.
    config.attempts = if (4 <= maxAttempts) 4 else maxAttempts
    try {
        val loginFlow = LoginFlow().login(context, entity, config)
        loginFlow.collectLatest(AutoLoginCollector(this, str2, manager, null))
    } catch (e: Exception) {
        withContext(Dispatchers.Main, AutoLoginFailedBlock(manager, null))
    }
}
