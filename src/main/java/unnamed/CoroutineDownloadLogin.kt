/*
 * Looks up the saved NAS login record for a download task's host and account, signs in with it,
 * and then starts the transfer. On success the login info is stored on the controller, any
 * previous connect job is cancelled, and a new TransferTask is launched on the IO dispatcher. On
 * failure the error code goes to handleError. The controller's connectJob and loginInfo, the
 * static strategy, and the cached LoginDatabaseKt.instance are shared with other code.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

class CoroutineDownloadLogin(
    @JvmField val controller: DownloadController,
    @JvmField val taskRef: Ref.ObjectRef<Any?>,
    @JvmField val appContext: Context,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Wraps the task in an ObjectRef so that invoke always reads it through taskRef.element.
     */
    constructor(controller: DownloadController, task: DownloadTaskEntity, appContext: Context, continuation: Continuation<*>?) :
        this(controller, Ref.ObjectRef<Any?>().apply { element = task }, appContext, continuation)

    override suspend fun invoke(p1: CoroutineScope) {
        val flag: Int
        val loginConfig: LoginConfig
        val loginTaskRef: Ref.ObjectRef<Any?>
        val loginContext: Context
        val loginController: DownloadController
            // With no strategy set, the coroutine returns at once and reports no error.
            val session = DownloadController.strategy ?: return
            loginContext = appContext
            loginConfig = session.getConfig(loginContext)
            loginTaskRef = taskRef
            val task = loginTaskRef.element as DownloadTaskEntity
            loginController = controller
            // Suspends until loginContinuation is resumed, either with the ErrorListener below or
            // by NasLoginTask, which is handed loginContinuation.
            val outcome = suspendCancellableCoroutine<LoginResult> { loginContinuation ->
            var database = LoginDatabaseKt.instance
            // Builds the Room database on first use and caches it in LoginDatabaseKt.instance.
            // Main-thread queries are allowed because dao.find runs synchronously inside this
            // block.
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
            // A record whose account and hostId are both empty counts as not found and yields
            // error 9003.
            if (entity != null && (entity.account.length != 0 || entity.hostId.length != 0)) {
                // runBlocking holds the current thread until NasLoginTask finishes.
                runBlocking(block = NasLoginTask(loginContinuation, loginController, loginConfig, loginContext, entity, null))
            } else if (loginContinuation.isActive) {
                try {
                    loginContinuation.resume(ErrorListener(9003, "Can not find server."))
                } catch (e: Exception) {
                }
            }
            }
            flag = 0
        val loginResult = outcome as LoginResult
        // Only SuccessListener and ErrorListener are expected; any other result type throws.
        if (loginResult !is SuccessListener<*>) {
            if (loginResult !is ErrorListener) {
                throw NoWhenBranchMatchedException()
            }
            loginController.handleError(loginContext, loginTaskRef.element as DownloadTaskEntity, loginResult.code)
        } else {
            (loginResult.value as NasLoginInfoEntity).ipUrl
            val loginInfo = loginResult.value as NasLoginInfoEntity
            loginController.loginInfo = loginInfo
            DownloadController.mapPeerIfLocal(loginController, loginInfo)
            // Cancels the earlier connect job first so that connectJob holds only the newest
            // transfer. The strategy records whether that cancel took effect.
            val job = loginController.connectJob
            if (job != null) {
                job.cancel(null)
                val session = DownloadController.strategy
                if (session != null) {
                    session.jobCancelled = job.isCancelled
                }
            }
            val dispatcher: CoroutineDispatcher = Dispatchers.Default
            // The job is launched in a new IO scope rather than in p1, so it is not cancelled with
            // this coroutine.
            loginController.connectJob = CoroutineScope(Dispatchers.IO).launch(block = TransferTask(loginController, loginTaskRef.element as DownloadTaskEntity, loginContext, null))
            // In every mode except 1, ensureLogin is also called after the transfer job has
            // started.
            if (loginConfig.mode != 1) {
                val task = loginTaskRef.element as DownloadTaskEntity
                loginController.ensureLogin(loginContext, task, loginConfig)
            }
        }
    }
}
