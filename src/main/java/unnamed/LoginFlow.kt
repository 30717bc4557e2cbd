/*
 * Runs a NAS login through LoginProcess and, on success, can store credentials, save login
 * records, run a two-step verification-code exchange, start background startup queries and notify
 * LoginSession. loginAsFlow wraps one login attempt in a cold flow, while login blocks the caller
 * with runBlocking and maps each branch to a LoginStatusEvent. Both store the LoginProcess they
 * create in loginProcess. startupJob holds the latest startup-query coroutine, and a later
 * successful login cancels it. The companion writes login and NAS records to two databases and
 * ends a server session.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt as NasDatabase
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Locale
import kotlin.concurrent.thread
import unnamed.LoginInfoMerger as ListenerAdapter

class LoginFlow {

    /**
     * Holds the last LoginProcess built by either entry point, and each call replaces it. login
     * reads its proxyServer after a success.
     */
    var loginProcess: LoginProcess? = null
    /**
     * Holds the coroutine running runStartupTasks for the most recent successful login, and is
     * cancelled before a replacement is launched.
     */
    var startupJob: Job? = null

    /**
     * Returns a cold flow, so nothing runs until it is collected. Each collection builds a new
     * LoginProcess and emits the result of its login call.
     */
    fun loginAsFlow(
        context: Context,
        nasLoginInfoEntity: NasLoginInfoEntity,
        strategy: LoginConfig,
    ): Flow<LoginStatusEvent> {
        return flow {
            // useTransformedEntity decides whether LoginProcess gets the result of
            // FlowScopeHelper.transformEntity or the caller's entity unchanged.
            val loginEntity =
                if (strategy.useTransformedEntity) FlowScopeHelper.transformEntity(nasLoginInfoEntity)
                else nasLoginInfoEntity
            val process = LoginProcess(context, loginEntity, strategy)
            this@LoginFlow.loginProcess = process
            emit(process.login(strategy))
        }
    }

    /**
     * runBlocking holds the calling thread until LoginProcess.login and, when needed, loginPrimary
     * and loginSecondary finish. Failure codes built here are 9200 when the first result is not a
     * success, 9001 when a verification code is set but no login entity came back, 9205 when the
     * code step does not yield LoginEvent(3), and 9203 when confirmation does not yield
     * LoginEvent(2).
     */
    fun login(
        application: Application,
        nasLoginInfoEntity: NasLoginInfoEntity,
        strategy: LoginConfig,
    ): LoginStatusEvent {
        val loginEntity =
            if (strategy.useTransformedEntity) FlowScopeHelper.transformEntity(nasLoginInfoEntity)
            else nasLoginInfoEntity
        this.loginProcess = LoginProcess(application, loginEntity, strategy)
        // The result is captured out of runBlocking through a var, and loginProcess is read with
        // ?. because it is a mutable property.
        var loginResult: LoginStatusEvent? = null
        runBlocking {
            loginResult = loginProcess?.login(strategy)
        }

        // A LoginFailed from the process is returned unchanged, and any other non-success result
        // becomes LoginFailed(9200).
        when (val result = loginResult) {
            is LoginStatusEvent.LoginFailed -> return result
            is LoginStatusEvent.LoginSuccess -> {
                val process = this.loginProcess
                // Copies the process's proxy server onto the strategy object, and the nullable
                // cast leaves null when the process has none.
                strategy.proxyServer = process?.proxyServer as VelvezaProxyServer?

                val nasLoginInfo = result.loginInfoEntity

                // Only password logins reach CredentialStore, so passport logins skip it. init is
                // called before each save.
                if (nasLoginInfo != null && !nasLoginInfo.usePassport) {
                    CredentialStore.init(application)
                    CredentialStore.save(nasLoginInfo.hostId, nasLoginInfo.account, nasLoginInfo.password)
                }

                // Blanks the password on the result entity after CredentialStore has received it,
                // so the entity saved and returned below no longer carries it.
                result.loginInfoEntity?.password = ""

                // Records are saved only when both the login and NAS entities are present.
                // Otherwise this step is skipped without any error.
                if (strategy.saveRecords) {
                    val loginInfo = result.loginInfoEntity
                    val nasInfo = result.nasInfoEntity
                    if (loginInfo != null && nasInfo != null) {
                        saveLoginRecords(application, loginInfo, nasInfo)
                    }
                }

                // A verification code selects the two-step path. loginPrimary submits the code and
                // must return LoginEvent(3), then loginSecondary confirms and must return
                // LoginEvent(2) before success is reported.
                val verificationCode = strategy.verificationCode
                if (verificationCode != null) {
                    val loginInfo = result.loginInfoEntity
                        ?: return LoginStatusEvent.LoginFailed(9001, nasLoginInfoEntity)
                    val primaryResult = runBlocking {
                        loginPrimary(loginInfo, verificationCode)
                    }

                    when (primaryResult) {
                        is LoginStatusEvent.LoginEvent -> {
                            if (primaryResult.loginEvent == 3) {
                                val secondaryResult = runBlocking {
                                    // The sid from the first login is what the confirmation
                                    // request sends.
                                    loginSecondary(loginInfo, loginInfo.sid)
                                }

                                when (secondaryResult) {
                                    is LoginStatusEvent.LoginEvent -> {
                                        if (secondaryResult.loginEvent == 2) {
                                            if (strategy.startTasks) {
                                                // Any startup job from an earlier login is cancelled
                                                // before a new one is launched on a fresh IO scope
                                                // that nothing else owns.
                                                this.startupJob?.cancel(null)
                                                this.startupJob = CoroutineScope(Dispatchers.IO).launch {
                                                    runStartupTasks(application, loginInfo)
                                                }
                                            }

                                            if (strategy.notifyLogin) {
                                                // Resets LoginSession.events before onLoginSuccess,
                                                // the same order the branch without a verification
                                                // code uses.
                                                LoginSession.events.reset()
                                                LoginSession.onLoginSuccess(application, result, strategy)
                                            }

                                            // Builds a new LoginSuccess from loginInfo and keeps
                                            // the NAS info and priority of the first result.
                                            return LoginStatusEvent.LoginSuccess(
                                                loginInfo,
                                                result.nasInfoEntity,
                                                result.loginPriority
                                            )
                                        }

                                        return LoginStatusEvent.LoginFailed(9203, nasLoginInfoEntity)
                                    }

                                    else -> {
                                        return LoginStatusEvent.LoginFailed(9203, nasLoginInfoEntity)
                                    }
                                }
                            } else {
                                return LoginStatusEvent.LoginFailed(9205, nasLoginInfoEntity)
                            }
                        }

                        else -> {
                            return LoginStatusEvent.LoginFailed(9205, nasLoginInfoEntity)
                        }
                    }
                } else {
                    // Without a verification code the first success is final, and startup tasks
                    // start only if a login entity came back.
                    if (strategy.startTasks) {
                        result.loginInfoEntity?.let { loginInfo ->
                            this.startupJob?.cancel(null)
                            this.startupJob = CoroutineScope(Dispatchers.IO).launch {
                                runStartupTasks(application, loginInfo)
                            }
                        }
                    }

                    if (strategy.notifyLogin) {
                        LoginSession.events.reset()
                        LoginSession.onLoginSuccess(application, result, strategy)
                    }

                    return LoginStatusEvent.LoginSuccess(
                        result.loginInfoEntity,
                        result.nasInfoEntity,
                        result.loginPriority
                    )
                }
            }

            else -> {
                return LoginStatusEvent.LoginFailed(9200, nasLoginInfoEntity)
            }
        }
    }

    /**
     * Builds a ServerApi for the entity's ipUrl and submits the code. RequestSuccess maps to
     * LoginEvent(3), which login needs before it confirms, and RequestFailure keeps the server's
     * code.
     */
    suspend fun loginPrimary(
        nasLoginEntity: NasLoginInfoEntity,
        verificationCode: String,
    ): LoginStatusEvent {
        val serverApi = ServiceFactory.create(nasLoginEntity.ipUrl, ServerApi::class.java, null) as ServerApi
        val authHelper = AuthRepository(serverApi)

        return when (val loginResult =
            authHelper.verifyCode(nasLoginEntity, verificationCode)) {
            is RequestSuccess -> LoginStatusEvent.LoginEvent(3)
            is RequestFailure -> {
                with(loginResult) {
                    LoginStatusEvent.LoginFailed(code, nasLoginEntity)
                }
            }
        }
    }

    /**
     * Follows the pattern of loginPrimary but calls confirmLogin with the given string, which
     * login fills with the sid. Success maps to LoginEvent(2), the value login requires before
     * reporting success.
     */
    suspend fun loginSecondary(
        nasLoginEntity: NasLoginInfoEntity,
        nasLoginInfo: String,
    ): LoginStatusEvent {
        val serverApi = ServiceFactory.create(nasLoginEntity.ipUrl, ServerApi::class.java, null) as ServerApi
        val authHelper = AuthRepository(serverApi)

        return when (val loginResult =
            authHelper.confirmLogin(nasLoginEntity, nasLoginInfo)) {
            is RequestSuccess -> LoginStatusEvent.LoginEvent(2)
            is RequestFailure -> {
                with(loginResult) {
                    LoginStatusEvent.LoginFailed(code, nasLoginEntity)
                }
            }
        }
    }

    /**
     * Issues six queries in the order shown, each through a new NasNetRepository over one shared
     * NasNetService. Each query gets its own StartupCallback tagged with a distinct number from 0
     * to 5.
     */
    suspend fun runStartupTasks(context: Context, loginInfo: NasLoginInfoEntity) {
        val nasNetService =
            ServiceFactory.create(loginInfo.ipUrl, NasNetService::class.java, null) as NasNetService
        NasNetRepository(nasNetService).queryInfo(loginInfo, StartupCallback(context, loginInfo, 5))
        NasNetRepository(nasNetService).queryStatus(loginInfo, StartupCallback(context, loginInfo, 2))
        NasNetRepository(nasNetService).queryConfig(loginInfo, StartupCallback(context, loginInfo, 4))
        NasNetRepository(nasNetService).querySettings(loginInfo, StartupCallback(context, loginInfo, 1))
        NasNetRepository(nasNetService).queryProfile(loginInfo, StartupCallback(context, loginInfo, 0))
        NasNetRepository(nasNetService).queryOptions(loginInfo, StartupCallback(context, loginInfo, 3))
    }

    companion object {
        /**
         * Inserts or updates the login in the NAS login table, the NAS info table and the login
         * table, then notifies LoginInfoMerger.onLoginSaved. Exceptions thrown inside the try are
         * logged, not rethrown.
         */
        fun saveLoginRecords(
            context: Context,
            nasLoginEntity: NasLoginInfoEntity,
            nasInfoEntity: NasInfoEntity,
        ) {
            try {
                // Mutates the caller's entity: it stamps the current time and lowercases the
                // account with the default locale before the lookup, so "Admin" is looked up and
                // stored as "admin".
                val modifyTime = System.currentTimeMillis().toString()
                nasLoginEntity.apply {
                    account = account.lowercase(Locale.getDefault())
                    this.modifyTime = modifyTime
                }

                val nasLoginInfoDao = NasDatabase.getInstance(context).nasLoginInfoDao()
                val existingEntity =
                    nasLoginInfoDao.find(nasLoginEntity.hostId, nasLoginEntity.account)

                // For a new login, the NAS login and NAS info rows are inserted on an IO coroutine
                // that is not awaited. The login-table insert runs on the current thread, so these
                // writes may finish in either order.
                if (existingEntity == null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        saveNasLoginInfo(context, nasLoginEntity, nasInfoEntity)
                    }

                    LoginDatabase.getInstance(context)
                        .loginInfoDao()
                        .insert(listOf(nasLoginEntity.migrateLoginInfoEntity()))

                    ListenerAdapter.onLoginSaved(FlowScopeHelper.getInstance(), context, nasLoginEntity)
                } else {
                    // A known login keeps its stored password.
                    nasLoginEntity.password = existingEntity.password

                    // For a known login, all writes run on the calling thread. The NAS info row is
                    // inserted when count finds none for this host and account, and updated
                    // otherwise.
                    nasLoginInfoDao.update(nasLoginEntity)

                    val nasInfoDao = NasDatabase.getInstance(context).nasInfoDao()
                    val recordCount = nasInfoDao.count(
                        nasLoginEntity.hostId,
                        nasLoginEntity.account
                    )
                    if (recordCount <= 0) {
                        nasInfoDao.insert(listOf(nasInfoEntity))
                    } else {
                        nasInfoDao.update(nasInfoEntity)
                    }

                    LoginDatabase.getInstance(context)
                        .loginInfoDao()
                        .update(nasLoginEntity.migrateLoginInfoEntity())

                    // After listeners are notified, syncLoginInfo runs on a new plain thread and
                    // receives both the application context and the caller's context.
                    ListenerAdapter.onLoginSaved(FlowScopeHelper.getInstance(), context, nasLoginEntity)
                    val helper = FlowScopeHelper.getInstance()
                    val appBaseContext = context.applicationContext
                    thread {
                        helper.syncLoginInfo(appBaseContext, nasLoginEntity, context)
                    }
                }
            } catch (e: Exception) {
                e.logError()
            }
        }

        private suspend fun saveNasLoginInfo(
            context: Context,
            nasLoginInfoEntity: NasLoginInfoEntity,
            nasInfoEntity: NasInfoEntity,
        ) {
            NasDatabase.getInstance(context).nasLoginInfoDao().insert(listOf(nasLoginInfoEntity))
            NasDatabase.getInstance(context).nasInfoDao().insert(listOf(nasInfoEntity))
        }

        /**
         * Logs out only when ipUrl and sid are both non-null and non-empty, and otherwise returns
         * without a request. The outcome goes to ResponseHandler(14) instead of being returned.
         */
        suspend fun releaseSession(nasLoginInfoEntity: NasLoginInfoEntity) {
            if (nasLoginInfoEntity.ipUrl != null && nasLoginInfoEntity.ipUrl != "") {
                if (nasLoginInfoEntity.sid != null && nasLoginInfoEntity.sid != "") {
                    val serverApi = ServiceFactory.create(nasLoginInfoEntity.ipUrl, ServerApi::class.java, null) as ServerApi
                    SessionRepository(serverApi).logout(nasLoginInfoEntity.sid, ResponseHandler(14))
                }
            }
        }
    }
}
