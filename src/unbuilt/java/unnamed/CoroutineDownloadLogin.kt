package unnamed

import android.content.Context
import androidx.room.Room
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Logs in for the download task, stores the login info on the controller, replaces its loginJob
 * and, unless config mode is 1, starts the download.
 */
class CoroutineDownloadLogin(
    @JvmField val controller: DownloadController,
    @JvmField val taskRef: Ref.ObjectRef<Any?>,
    @JvmField val appContext: Context,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation), Function2 {
    @JvmField var savedController: DownloadController? = null
    @JvmField var savedContext: Context? = null
    @JvmField var savedTaskRef: Ref.ObjectRef<Any?>? = null
    @JvmField var savedConfig: DownloadConfig? = null
    @JvmField var savedFlag: Int = 0
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continuation<*>?) as CoroutineDownloadLogin).invokeSuspend(Unit)
    }

    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        return CoroutineDownloadLogin(controller, taskRef, appContext, continuation)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val state = label
        val suspended = COROUTINE_SUSPENDED
        val flag: Int
        val loginConfig: DownloadConfig
        val loginTaskRef: Ref.ObjectRef<Any?>
        val loginContext: Context
        val loginController: DownloadController
        // Label 0 is the first run, 1 resumes with the login result and 2 resumes after
        // startDownload. Any other label throws.
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Resumed after the download has been started.
                ResultKt.throwOnFailure(outcome)
                return Unit
            }
            // Restores the locals saved before the login suspension. The !! holds because label 1
            // is set only after all four fields are stored.
            flag = savedFlag
            loginConfig = savedConfig!!
            loginTaskRef = savedTaskRef!!
            loginContext = savedContext!!
            loginController = savedController!!
            ResultKt.throwOnFailure(outcome)
        } else {
            ResultKt.throwOnFailure(outcome)
            // With no session there is nothing to log in to, so the coroutine ends without calling
            // the controller.
            val session = DownloadController.session ?: return Unit
            loginContext = appContext
            loginConfig = session.getConfig(loginContext)
            loginTaskRef = taskRef
            val task = loginTaskRef.element as DownloadTaskEntity
            loginController = controller
            savedController = loginController
            savedContext = loginContext
            savedTaskRef = loginTaskRef
            savedConfig = loginConfig
            savedFlag = 0
            // Saved fields and the label are set before any suspension, so a resume at label 1 can
            // rebuild the locals.
            label = 1
            val loginContinuation = CancellableContinuationImpl(1, IntrinsicsKt.intercepted(this))
            loginContinuation.initCancellability()
            var database = LoginDatabaseKt.instance
            // The login database is built once and cached in instance. Later runs reuse it.
            if (database == null) {
                val builder = Room.databaseBuilder(loginContext, LoginDatabaseKt::class.java, "velvezaNasLoginInfo.db")
                builder.allowMainThreadQueries()
                builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
                database = builder.build() as LoginDatabaseKt
                LoginDatabaseKt.instance = database
            }
            val dao = database.nasLoginInfoDao()
            val hostId = task.hostId
            Intrinsics.checkNotNullExpressionValue(hostId, "getHostId(...)")
            val account = task.account
            Intrinsics.checkNotNullExpressionValue(account, "getAccount(...)")
            val entity = dao.find(hostId, account)
            // A row whose account and hostId are both empty is treated like no row and fails with
            // code 9003.
            if (entity != null && (entity.account.length != 0 || entity.hostId.length != 0)) {
                CoroutineBuilders.runCoroutine(ServerLoginLambda(loginContinuation, loginController, loginConfig, loginContext, entity, null))
            } else if (loginContinuation.isActive()) {
                // Any exception thrown while delivering the failure is swallowed.
                try {
                    loginContinuation.resumeWith(LoginFailure(9003, "Can not find server."))
                } catch (e: Exception) {
                }
            }
            // If the login has not completed yet, this suspends. Otherwise the result is handled
            // straight away with flag 0.
            val continuationResult = loginContinuation.getResult()
            if (continuationResult === suspended) {
                return suspended
            }
            outcome = continuationResult
            flag = 0
        }
        val loginResult = outcome as LoginResult
        // Only LoginSuccess and LoginFailure are expected. Any other result throws.
        if (loginResult !is LoginSuccess) {
            if (loginResult !is LoginFailure) {
                throw NoWhenBranchMatchedException()
            }
            loginController.onLoginFailed(loginContext, loginTaskRef.element as DownloadTaskEntity, loginResult.code)
        } else {
            (loginResult.data as NasLoginInfoEntity).ipUrl
            val loginInfo = loginResult.data as NasLoginInfoEntity
            loginController.loginInfo = loginInfo
            DownloadController.applyLoginInfo(loginController, loginInfo)
            // The previous job is cancelled before a new one is launched, so each controller keeps
            // at most one loginJob.
            val job = loginController.loginJob
            if (job != null) {
                job.cancel(null)
                val session = DownloadController.session
                if (session != null) {
                    session.jobCancelled = job.isCancelled
                }
            }
            val dispatcher: CoroutineDispatcher = Dispatchers.Default
            loginController.loginJob = CoroutineScope(Dispatchers.IO).launch(block = DownloadJobLambda(loginController, loginTaskRef, loginContext, null))
            if (loginConfig.mode != 1) {
                val task = loginTaskRef.element as DownloadTaskEntity
                // Saved fields are cleared before suspending, because the label-2 resume only
                // rethrows a failure and returns.
                savedController = null
                savedContext = null
                savedTaskRef = null
                savedConfig = null
                savedFlag = flag
                label = 2
                if (loginController.startDownload(loginContext, task, loginConfig, this) === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }
}
