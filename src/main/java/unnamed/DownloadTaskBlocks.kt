package unnamed

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import java.io.IOException
import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

// The download controller's pieces: its database work on the download tasks (run through
// RoomDatabase.runInTransaction), the messages to its listeners, and its coroutines.

/** A block of database work that runInTransaction runs; its result is the block's. */
class TransactionBlock(@JvmField val kind: Int, @JvmField val block: Function0<Any?>) : Callable<Any?> {
    override fun call(): Any? = block.invoke()
}

/**
 * The first task with this status (kind 1), or the task monitor's list of the status (the
 * downloading list, "wait", starts with the paused tasks).
 */
class FindTask(private val kind: Int, private val context: Context, private val status: String) : Function0<Any?> {
    override fun invoke(): Any? {
        val dao = FileAccessDatabase.getInstance(context).downloadTaskDao()
        if (kind == 1) return dao.getFirstTaskByStatus(status)
        return if (status == "wait") dao.getTasksByStatus("pause") + dao.getTasksByStatus(status) else dao.getTasksByStatus(status)
    }
}

/** The task being downloaded: the first one waiting. */
class FindActiveTask(private val kind: Int, private val context: Context) : Function0<Any?> {
    override fun invoke(): Any? = FileAccessDatabase.getInstance(context).downloadTaskDao().getFirstTaskByStatus("wait")
}

/** Kind 1 stores the whole task; kind 0 puts a paused task back to "wait" in its place. Rows changed. */
class UpdateTaskByLengthZero(private val context: Context, private val task: DownloadTaskEntity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val dao = FileAccessDatabase.getInstance(context).downloadTaskDao()
        return if (kind == 0) dao.requeue(task.uId.toString(), task.accessTime) else dao.update(task)
    }
}

/** Renames the task's file. */
class UpdateTaskUri(private val context: Context, private val name: String, private val task: DownloadTaskEntity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = FileAccessDatabase.getInstance(context).downloadTaskDao().updateFileName(task.uId.toString(), name)
}

/** Deletes the task's row. */
class DeleteRecordTask(private val kind: Int, private val context: Context, private val task: DownloadTaskEntity) : Function0<Any?> {
    override fun invoke(): Any? = FileAccessDatabase.getInstance(context).downloadTaskDao().delete(task)
}

/** Runs a block of database work (on the database's executor). */
class RunnableTask(private val kind: Int, private val block: Function0<Any?>) : Runnable {
    override fun run() {
        block.invoke()
    }
}

/** How many tasks have this status. */
class StatusCountQuery(private val kind: Int, private val context: Context, private val status: String) : Function0<Any?> {
    override fun invoke(): Any? = FileAccessDatabase.getInstance(context).downloadTaskDao().countByStatus(status)
}

/**
 * Kind 20 (a Runnable): the controller's delayed retry, which starts the queue again. Kind 18 (a
 * block): gives every unfinished task ("wait" or "pause") the status second.
 */
class Listener(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable, Function0<Any?> {
    override fun run() {
        (first as DownloadController).startDownload(second as Context?)
    }

    override fun invoke(): Any? {
        val dao = FileAccessDatabase.getInstance(first as Context).downloadTaskDao()
        var changed = 0
        for (task in dao.getTasksByStatus("wait") + dao.getTasksByStatus("pause")) {
            task.status = second as String
            changed += dao.update(task)
        }
        return changed
    }
}

private fun listenersOf(controller: DownloadController): List<DownloadListener> = ArrayList(controller.listeners ?: emptyList())

/**
 * Tells the listeners of the controller's state: kind 0 it started (onStart), 1 the queue is done
 * (onFinish), 3 it gave up after its retries, 4 an error stopped it, 5 it waits for the NAS, 6 it
 * was stopped (onCancel with the code: the error code for 4 and 5, else the kind).
 */
class StatusNotifier(private val controller: DownloadController, private val code: Int, private val kind: Int) : Runnable {
    constructor(controller: DownloadController, kind: Int) : this(controller, kind, kind)
    constructor(controller: DownloadController, paused: Boolean) : this(controller, 6, 6)

    override fun run() {
        for (listener in listenersOf(controller)) {
            when (kind) {
                0 -> listener.onStart(0, null)
                1 -> listener.onFinish(0, null)
                else -> listener.onCancel(code, null)
            }
        }
    }
}

/** A task was saved (kind 1; kind 0 for an empty file). */
class SuccessNotifier(private val controller: DownloadController, private val task: DownloadTaskEntity, private val kind: Int) : Runnable {
    override fun run() {
        for (listener in listenersOf(controller)) listener.onFinish(kind, task)
    }
}

/** A task failed with code. */
class FailNotifier(private val controller: DownloadController, private val task: DownloadTaskEntity, private val code: Int, private val kind: Int) : Runnable {
    override fun run() {
        for (listener in listenersOf(controller)) listener.onError(code, task, null)
    }
}

/**
 * The progress of the running transfer: bytes written after base. The task keeps its length (so a
 * later transfer resumes there) and the listeners hear the percent when it changes.
 */
class ProgressCallback(
    private val controller: DownloadController,
    private val base: Long,
    private val context: Context,
    private val download: DownloadTaskEntity
) {
    private var percent = -1

    fun onProgress(written: Long) {
        val length = base + written
        val size = download.fileSize.toLong()
        val now = if (size > 0) (length * 100 / size).toInt() else 100
        if (now == percent) return
        percent = now
        download.downloadLength = length.toString()
        FileAccessDatabase.getInstance(context).downloadTaskDao().updateDownloadLength(download.uId.toString(), download.downloadLength)
        Handler(Looper.getMainLooper()).post {
            for (listener in listenersOf(controller)) listener.onProgress(now, download, now)
        }
    }
}

/** The ControllerProvider of DownloadController.lock and .holder: the one controller. */
class ControllerProvider {
    fun get(): DownloadController = DownloadController.getInstance()
    fun getInstance(): DownloadController = DownloadController.getInstance()
    fun getController(): DownloadController = DownloadController.getInstance()
    fun getStore(): DownloadController = DownloadController.getInstance()
}

/** The result of a download step: the login's entity or the transfer's stream, or an error code. */
sealed class LoginResult

class SuccessListener<T>(@JvmField val value: T) : LoginResult()

class ErrorListener(@JvmField val code: Int, @JvmField val message: String?) : LoginResult() {
    constructor(code: Int) : this(code, null)
}

/** Reads the NAS's answer to a download: the song's bytes, or the error it sent instead. */
object ResponseReader {
    suspend fun read(
        remaining: Long,
        response: Response<ResponseBody>,
        onBody: suspend (ResponseBody) -> LoginResult,
        onError: suspend (Int) -> LoginResult
    ): LoginResult {
        val body = response.body()
        // 416: the saved part does not fit the file any more.
        if (response.code() == 416) return onError(9004)
        if (!response.isSuccessful || body == null) return onError(9011)
        if (body.contentType()?.subtype() == "json") {
            return onError(JSONObject(body.string()).optInt("error_code", 9001))
        }
        if (body.contentLength() >= 0 && body.contentLength() != remaining) {
            body.close()
            return onError(9004)
        }
        return onBody(body)
    }
}

/** The body of a download is the stream to save. */
class HandleProgress(private val kind: Int, private val continuation: Any?) : suspend (ResponseBody) -> LoginResult {
    override suspend fun invoke(body: ResponseBody): LoginResult = SuccessListener(body.byteStream())
}

/** A download answered with an error code. */
class HandleCancel(private val kind: Int, private val continuation: Any?) : suspend (Int) -> LoginResult {
    override suspend fun invoke(code: Int): LoginResult = ErrorListener(code)
}

/** Ends the transfer's call once the strategy is paused. */
class RetryInterceptor(private val kind: Int, private val strategy: Any?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        if ((strategy as DownloadStrategy).paused) throw IOException("Canceled")
        return chain.proceed(chain.request())
    }
}

/** Hears the tunnel of the download session: a closed peer ends the session. */
class PeerListener(private val entity: NasLoginInfoEntity) {
    fun onPeerClosed() {
        entity.sid = ""
    }
}

/**
 * The controller dropped its session (an error asked for a new login, or the next task is for
 * another NAS or account): the session it had is logged out on the NAS.
 */
open class SessionRelease(controller: DownloadController) : suspend (CoroutineScope) -> Unit {
    private val previous: NasLoginInfoEntity = controller.loginInfo.clone()

    override suspend fun invoke(scope: CoroutineScope) {
        LoginFlow.releaseSession(previous)
    }
}

class WaitLoginTask(controller: DownloadController, continuation: Any?) : SessionRelease(controller)

class ReLoginTask(controller: DownloadController, continuation: Any?) : SessionRelease(controller)

class SessionLoginTask(controller: DownloadController, continuation: Any?) : SessionRelease(controller)

/** Downloads the task with the controller's session. */
class TransferTask(
    private val controller: DownloadController,
    private val download: DownloadTaskEntity,
    private val context: Context,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DownloadController.runTransfer(controller, context, download)
    }
}

/** The NAS moved: the queue starts again with the new address. */
class RestartTask(private val controller: DownloadController, private val context: Context, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.running = true
        controller.startDownload(context)
    }
}

/** After a connection error: the session's tunnel is heard again. */
class ReconnectTask(
    private val context: Context,
    private val download: DownloadTaskEntity,
    private val controller: DownloadController,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DownloadController.mapPeerIfLocal(controller, controller.loginInfo)
    }
}

/** The transfer of a task begins: the listeners show it. */
class DownloadStartTask(
    private val controller: DownloadController,
    private val download: DownloadTaskEntity,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (listener in listenersOf(controller)) listener.onStart(1, download)
    }
}

/**
 * Logs in to the task's NAS with a saved login as a session of the downloads, and resumes result
 * with the logged-in entity or the error code. The login's priority becomes the config's.
 */
class NasLoginTask(
    private val result: CancellableContinuation<LoginResult>,
    private val controller: DownloadController,
    private val config: LoginConfig,
    private val context: Context,
    private val entity: NasLoginInfoEntity,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = LoginFlow()
        controller.job = flow
        val event = withContext(Dispatchers.IO) {
            flow.login(context.applicationContext as Application, entity, config)
        }
        val outcome: LoginResult = when (event) {
            is LoginStatusEvent.LoginSuccess -> {
                config.priority = event.loginPriority
                SuccessListener(event.loginInfoEntity ?: entity)
            }
            is LoginStatusEvent.LoginFailed -> ErrorListener(event.errorCode, "Login failed")
            else -> ErrorListener(9003, "Can not find server.")
        }
        if (result.isActive) result.resume(outcome)
    }
}
