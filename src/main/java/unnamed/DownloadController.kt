/*
 * Runs a download queue one task at a time: start() sets the shared strategy and calls
 * startDownload, which picks a paused or waiting task from the database, checks storage and
 * network, and either logs in again or launches a transfer coroutine. The transfer goes through
 * runTransfer, prepareDownload and writeStream, and finishTask then calls startDownload again for
 * the next task. Every failure becomes an error code for handleError, which retries after a delay,
 * logs in again, fails the task and moves on, or halts the queue. All of this shares the cached
 * loginInfo session, the running flag and the three coroutine jobs, and the companion holds the
 * single instance and the active strategy.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.room.Room
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase
import com.velveza.libraryasustordatachannel.model.RtcRepository
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.LoginInfo
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import kotlin.coroutines.resume
import org.json.JSONException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each entry point returns early when running is false, so stop() or a STOP route ends the queue
 * without any further error handling or chaining.
 */
class DownloadController {
    var running: Boolean = false
    @JvmField var listeners: ArrayList<DownloadListener>? = null
    /**
     * Id of the task last passed to prepareDownload. setStatus compares it with the active task
     * before asking the strategy to stop that task.
     */
    var activeTaskId: Long = 0L
    var sequence: Int = 0
    var job: LoginFlow? = null
    /**
     * Retry tasks are posted only through this handler, so removeCallbacks here can cancel them.
     * Other notifications use fresh main-looper handlers and can't be removed this way.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Cached session for the current host and account. startDownload reuses it only while sid is
     * non-empty and hostId and account match the task.
     */
    var loginInfo: NasLoginInfoEntity = NasLoginInfoEntity()
    /**
     * The single pending delayed retry. tail replaces it, and STOP, stop() and ensureLogin remove
     * it.
     */
    var retryTask: Listener? = null
    /**
     * Login coroutine started by startDownload when the session doesn't match the task.
     */
    var checkJob: Job? = null
    /**
     * Background login job. WAIT, CONNECT and startDownload each cancel the previous one before
     * replacing it.
     */
    var waitJob: Job? = null
    /**
     * The transfer coroutine. Cancelling it also marks the strategy as paused.
     */
    var connectJob: Job? = null
    /**
     * Consecutive retries. It picks the delay in tail and stops the queue at 10, and it resets
     * only when the queue is stopped.
     */
    var retryCount: Int = 0

    /**
     * WAIT and CONNECT drop the session and retry, TAIL only retries, STOP halts the queue, and
     * both FAIL routes fail the task and move to the next one.
     */
    private enum class Route {
        WAIT, CONNECT, TAIL, STOP, FAIL0, FAIL1
    }

    /**
     * Handles every error code by picking a Route and acting on it. Codes not listed fall to
     * FAIL1, which differs from FAIL0 only in the flag given to FailNotifier.
     */
    fun handleError(context: Context?, download: DownloadTaskEntity, errorCode: Int) {
        if (!this.running) return
        // The check runs before any route, so the eleventh error while retrying stops the queue
        // and posts status 3 instead of retrying again.
        if (retryCount >= 10) {
            stop()
            this.retryCount = 0
            Handler(Looper.getMainLooper()).post(StatusNotifier(this, 3))
            return
        }

        // Decide how each error code is handled
        val r: Route
        when (errorCode) {
            5302 -> {
                r = Route.CONNECT
            }

            5303 -> {
                r = Route.WAIT
            }

            3001, 5006, 5034, 6200 -> {
                r = Route.WAIT
            }

            5022, 8888, 9999 -> {
                r = Route.TAIL
            }

            5025 -> {
                r = Route.FAIL0
            }

            5045, 5605, 9006, 9015 -> {
                r = Route.STOP
            }

            5053 -> {
                r = Route.CONNECT
            }

            5000 -> {
                r = Route.CONNECT
            }

            5001, 5002, 5003 -> {
                r = Route.WAIT
            }

            9000, 9001, 9002 -> {
                r = Route.CONNECT
            }

            9003 -> {
                r = Route.STOP
            }

            9004 -> {
                // The transfer restarts from byte zero. This also lets prepareDownload's resume
                // offset start at 0. Without a context, the reset stays in memory only.
                download.downloadLength = (0).toString()
                if (context != null) {
                    (FileAccessDatabase.getInstance(context)
                        .runInTransaction(TransactionBlock(21, UpdateTaskByLengthZero(context, download, 1))) as Number).toInt()
                }
                r = Route.TAIL
            }

            9008 -> {
                r = Route.WAIT
            }

            9009, 9010 -> {
                r = Route.FAIL0
            }

            9011 -> {
                r = Route.CONNECT
            }

            9200, 9201, 9202, 9203, 9204, 9205, 9206, 9207, 9208, 9209, 9210 -> {
                r = Route.WAIT
            }

            else -> {
                r = Route.FAIL1
            }
        }

        when (r) {
            // Drops the session (peer closed, sid cleared) so the retry has to log in again, and
            // reports the code with status 5.
            Route.WAIT -> {
                this.waitJob?.cancel()
                this.waitJob =
                    CoroutineScope(Dispatchers.IO).launch(block = WaitLoginTask(this, null))
                closeRtcPeer(this.loginInfo)
                loginInfo.sid = ""
                Handler(Looper.getMainLooper()).post(StatusNotifier(this, errorCode, 5))
                tail(context)
            }

            // Same as WAIT, but starts ReLoginTask and posts no status.
            Route.CONNECT -> {
                this.waitJob?.cancel()
                this.waitJob =
                    CoroutineScope(Dispatchers.IO).launch(block = ReLoginTask(this, null))
                closeRtcPeer(this.loginInfo)
                loginInfo.sid = ""
                tail(context)
            }

            Route.TAIL -> tail(context)
            // Unlike stop(), this keeps loginInfo and the RTC peer and posts status 4 with the
            // code.
            Route.STOP -> {
                this.running = false
                this.retryCount = 0

                Handler(Looper.getMainLooper()).post(StatusNotifier(this, errorCode, 4))
                val connect = this.connectJob
                if (connect != null) {
                    connect.cancel()
                    // Paused records whether the transfer job actually went into the cancelled
                    // state.
                    strategy?.paused = connect.isCancelled
                }
                val task = this.retryTask
                if (task != null) {
                    this.mainHandler.removeCallbacks(task)
                }
            }

            // The failed task is saved to the database. The listeners are told only if a row
            // changed, and the queue then goes on to the next task whatever the result.
            Route.FAIL0, Route.FAIL1 -> {
                download.status = "fail"
                download.errorCode = errorCode.toString()
                download.accessTime = System.currentTimeMillis().toString()

                var updated = 0
                if (context != null) {
                    updated = (FileAccessDatabase.getInstance(context)
                        .runInTransaction(TransactionBlock(21, UpdateTaskByLengthZero(context, download, 1))) as Number).toInt()
                }
                if (updated > 0) {
                    Handler(Looper.getMainLooper()).post(
                        FailNotifier(
                            this,
                            download,
                            errorCode,
                            if (r == Route.FAIL1) 1 else 0
                        )
                    )
                }
                startDownload(context)
            }
        }
    }

    /**
     * Schedules startDownload again through a Listener on mainHandler. The first five retries
     * (retryCount 0 to 4) wait 5 s, and later ones wait 300 s. Together with the limit of 10 in
     * handleError, this gives 5×5 s + 5×300 s before the queue stops.
     */
    private fun tail(context: Context?) {
        val delay: Long
        if (this.retryCount >= 5) {
            delay = 300000
            this.retryCount++
        } else {
            delay = 5000
            this.retryCount++
        }
        // The previous pending retry is removed first, so only one is ever queued.
        val task = this.retryTask
        if (task != null) {
            this.mainHandler.removeCallbacks(task)
        }
        val newTask = Listener(20, this, context)
        this.mainHandler.postDelayed(newTask, delay)
        this.retryTask = newTask
    }

    /**
     * Picks the next task, with a paused task taking priority over a waiting one, and makes sure
     * storage and network are ready. Then it either transfers on the cached session or logs in
     * first.
     */
    fun startDownload(context: Context?) {
        if (!this.running) return

        var download: DownloadTaskEntity? = if (context == null) {
            null
        } else {
            FileAccessDatabase.getInstance(context)
                .runInTransaction(TransactionBlock(21, FindTask(1, context, "pause"))) as DownloadTaskEntity?
        }
        if (download != null) {
            val updated = if (context == null) {
                0
            } else {
                (FileAccessDatabase.getInstance(context)
                    .runInTransaction(TransactionBlock(21, UpdateTaskByLengthZero(context, download, 0))) as Number).toInt()
            }
            // If the row couldn't be updated, the queue quietly stops running, with no status
            // posted.
            if (updated != 1) {
                this.running = false
                return
            }
        } else {
            download = if (context == null) {
                null
            } else {
                FileAccessDatabase.getInstance(context)
                    .runInTransaction(TransactionBlock(21, FindTask(1, context, "wait"))) as DownloadTaskEntity?
            }
            // There is nothing left to download, so the session is torn down and status 1 is
            // posted.
            if (download == null) {
                this.running = false
                closeRtcPeer(this.loginInfo)
                this.loginInfo = NasLoginInfoEntity()
                Handler(Looper.getMainLooper()).post(StatusNotifier(this, 1))
                return
            }
        }

        // On API 30+ without all-files access, only free space is checked. The target directory
        // isn't created here.
        if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
            if (!hasFreeSpace(context, download.fileSize.toLong(), download.targetPath)) {
                handleError(context, download, 9006)
                return
            }
        } else {
            try {
                val dir = File(download.targetPath)
                val existed = dir.exists()
                // True only when the directory is missing and mkdirs fails. An existing directory
                // passes.
                if (if (!existed) !dir.mkdirs() else false) {
                    handleError(context, download, 9015)
                    return
                }
                if (!hasFreeSpace(context, download.fileSize.toLong(), download.targetPath)) {
                    handleError(context, download, 9006)
                    return
                }
            } catch (se: SecurityException) {
                handleError(context, download, 9009)
                return
            } catch (ex: Exception) {
                handleError(context, download, 9015)
                return
            }
        }

        // A null context can't reach this line: both lookups then give null, and the method
        // returns at the empty-queue branch.
        val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.activeNetworkInfo
        if (ni == null || !ni.isConnected) {
            handleError(context, download, 9008)
            return
        }

        val hostId = download.hostId
        val account = download.account
        val cached = this.loginInfo
        val sid = cached.sid
        // Example: the cached sid "abc" is for host A, but the task is for host B. That is a
        // mismatch, so a new login runs instead of a transfer.
        val mismatch = sid == null || sid.length == 0 ||
                cached.hostId != hostId ||
                cached.account != account

        if (!mismatch) {
            // Session is still valid for this task: transfer directly
            val connect = this.connectJob
            // Any earlier transfer job is cancelled before its replacement, so only one transfer
            // runs at a time.
            if (connect != null) {
                connect.cancel()
                strategy?.paused = connect.isCancelled
            }
            this.connectJob =
                CoroutineScope(Dispatchers.IO).launch(block = TransferTask(this, download, context, null))
            return
        }
        // On a mismatch, the peer of the old session is closed and the login coroutines are
        // restarted. The transfer starts later from that login flow, not here.
        this.waitJob?.cancel()
        this.waitJob =
            CoroutineScope(Dispatchers.IO).launch(block = SessionLoginTask(this, null))
        closeRtcPeer(this.loginInfo)
        this.checkJob?.cancel()
        this.checkJob =
            CoroutineScope(Dispatchers.IO).launch(block = CoroutineDownloadLogin(this, download, context, null))
    }

    /**
     * Returns null when the task was fully handled here (an empty file, or an error already passed
     * to handleError). Otherwise it returns the result of ResponseReader.read over the response
     * body.
     */
    suspend fun prepareDownload(context: Context, download: DownloadTaskEntity): LoginResult? {
        this.sequence = 0
        this.activeTaskId = download.id

        // Empty files are only created locally
        if ((download.fileSize == "0") && strategy is LocalDownloadStrategy) {
            try {
                val file = createFile(
                    context,
                    download.targetPath,
                    availableFileName(download.fileName, download.targetPath)
                )
                download.status = "success"

                val updated = FileAccessDatabase.getInstance(context)
                    .runInTransaction(TransactionBlock(21, UpdateTaskByLengthZero(context, download, 1))) as Number
                if (updated.toInt() == 1) {
                    download.savedName = file.fileName
                    Handler(Looper.getMainLooper()).post(SuccessNotifier(this, download, 0))
                    startDownload(context)
                }
            } catch (ioEx: IOException) {
                handleError(context, download, 9002)
                ioEx.printStackTrace()
            }
            return null
        }

        var base = 0L
        // Resume offset. With fileSize 1000 and downloadLength 400, base is 400 and remaining is
        // 600. A saved length above the file size counts as corrupt and restarts from 0.
        if (download.downloadLength.toLong() > download.fileSize.toLong()) {
            download.downloadLength = (0).toString()
        } else {
            base = download.downloadLength.toLong()
        }
        withContext(Dispatchers.Main, DownloadStartTask(this, download, null))

        val length = download.fileSize.toLong() - 1L
        val remaining = download.fileSize.toLong() - base

        val activeStrategy = strategy
        if (activeStrategy == null) {
            handleError(context, download, 9010)
            return null
        }

        val info = loginInfo
        val listener = ProgressCallback(this, base, context, download)
        // The strategy is reset to not paused, and its progress callback is bound to this task and
        // its base offset, before the request starts.
        activeStrategy.paused = false
        activeStrategy.callback = listener

        val eventTarget = activeStrategy
        val trust = CertTrustManager(0)
        val factory: SSLSocketFactory? = SslHelper.createSocketFactory(trust)

        val builder = ClientFactory.getDefaultClient().newBuilder()
        builder.connectTimeout(20L, TimeUnit.SECONDS)
        // A write timeout of 0 means OkHttp never times out writes. Reads may stall for up to 5
        // minutes during a large transfer.
        builder.writeTimeout(0L, TimeUnit.SECONDS)
        builder.readTimeout(5L, TimeUnit.MINUTES)
        builder.sslSocketFactory(factory!!, trust)
        builder.addInterceptor(NetworkDefaults.interceptor)
        builder.interceptors().add(RetryInterceptor(1, eventTarget))
        // The download client reuses the default client's connection pool instead of opening its
        // own.
        builder.connectionPool(ClientFactory.getDefaultClient().connectionPool())

        val config = builder.build()
        val ipUrl = info.ipUrl

        val requestBuilder = Retrofit.Builder()
        // Requests go to the ipUrl of the cached session, which ensureLogin may replace.
        requestBuilder.baseUrl(ipUrl)
        requestBuilder.client(config)
        requestBuilder.addConverterFactory(GsonConverterFactory.create())

        val api = requestBuilder.build()
            .create(DownloadApi::class.java)

        val response = activeStrategy.requestDownload(info, download, api)

        if (response == null) {
            handleError(context, download, 9011)
            return null
        }

        return ResponseReader.read(remaining, response, HandleProgress(3, null), HandleCancel(2, null))
    }

    /**
     * Saves the response body to the file chosen by the strategy and, on success, finishes the
     * task and starts the next one.
     */
    suspend fun writeStream(
        context: Context?,
        download: DownloadTaskEntity,
        stream: InputStream
    ) {
        try {
            val file = strategy?.createTargetFile(context, download)
            if (file == null) {
                handleError(context, download, 9005)
                return
            }

            // The target may get a different name than requested (a file of that name exists). The
            // new name is persisted so the task row matches the file.
            if (download.fileName != file.fileName) {
                val name = file.fileName
                download.fileName = name
                if (context != null) {
                    FileAccessDatabase.getInstance(context)
                        .runInTransaction(TransactionBlock(22, UpdateTaskUri(context, name, download, 5)))
                }
            }

            val success = strategy?.saveStream(context, stream, download, file) ?: false

            // If the queue stopped during the save, or the save failed, the task is neither
            // finished nor chained.
            if (!this.running) return
            if (!success) return

            // The saved song's path is set before the listeners hear of the success, as they add it
            // to the library.
            strategy?.onSaved(context, file, download)
            if (finishTask(context, download)) {
                startDownload(context)
            }
        } catch (ioEx: IOException) {
            handleError(context, download, 9002)
            ioEx.printStackTrace()
        } catch (parseEx: JSONException) {
            handleError(context, download, 9001)
            parseEx.printStackTrace()
        } finally {
            // Runs in NonCancellable, so the stream is closed even when the transfer job was
            // cancelled.
            withContext(NonCancellable + Dispatchers.IO) {
                stream.close()
            }
        }
    }

    /**
     * Returns true only when the task row was updated to success. The caller, which ran onSaved
     * before, then starts the next task.
     */
    fun finishTask(context: Context?, download: DownloadTaskEntity?): Boolean {
        if (context == null) return false
        if (download == null) return false

        download.status = "success"
        val updated = FileAccessDatabase.getInstance(context)
            .runInTransaction(TransactionBlock(21, UpdateTaskByLengthZero(context, download, 1))) as Number
        // Nothing is posted unless exactly one row changed. The flag 1 sets this apart from the
        // empty-file success in prepareDownload, which posts 0.
        if (updated.toInt() != 1) return false
        Handler(Looper.getMainLooper()).post(
            SuccessNotifier(
                this,
                download,
                1
            )
        )
        return true
    }

    /**
     * Looks up stored credentials, logs in, and applies any new address. It repeats every 180 s
     * until callback.state is 1. State is mapped on entry: 4 becomes 3, 3 becomes 2, and 2 or 1
     * become 1. A callback entering at 4 therefore makes three attempts, unless its state changes
     * elsewhere.
     */
    suspend fun ensureLogin(
        context: Context,
        download: DownloadTaskEntity,
        callback: LoginConfig
    ) {
        when (callback.state) {
            1 -> callback.state = 1
            2 -> callback.state = 1
            3 -> callback.state = 2
            4 -> callback.state = 3
        }

        val result = suspendCancellableCoroutine<LoginResult> { cont ->
            var db: LoginDatabaseKt? = LoginDatabaseKt.instance
            // The login database is built once, with main-thread queries and migrations, and
            // stored in LoginDatabaseKt.instance for later calls.
            if (db == null) {
                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    LoginDatabaseKt::class.java,
                    "velvezaNasLoginInfo.db"
                )
                builder.allowMainThreadQueries()
                builder.addMigrations(LoginDatabaseKt.migration1, LoginDatabaseKt.migration2)
                db = builder.build()
                LoginDatabaseKt.instance = db
            }

            val entry = db!!.loginInfoDao()
                .find(download.hostId, download.account)

            // An entry whose account and hostId are both empty counts as missing, and it resumes
            // with code 9003.
            if (entry != null && (entry.account.length != 0 || entry.hostId.length != 0)) {
                runBlocking(block = NasLoginTask(cont, this, callback, context, entry, null))
            } else if (cont.isActive) {
                // Resuming a continuation that was already resumed or cancelled throws. That
                // exception is ignored here.
                try {
                    cont.resume(ErrorListener(9003, "Can not find server."))
                } catch (ignore: Exception) {
                }
            }
        }

        when (result) {
            is SuccessListener<*> -> {
                val info: LoginInfo = result.value as NasLoginInfoEntity
                val ip = info.ipUrl
                // A new address while a transfer is active halts the queue. The transfer is restarted
                // with the new ipUrl only if an in-flight job was actually cancelled.
                if (this.running && this.connectJob?.isActive == true) {
                    var restart = false
                    this.running = false
                    this.retryCount = 0
                    val connect = this.connectJob
                    if (connect != null) {
                        connect.cancel()
                        restart = connect.isCancelled
                        strategy?.paused = connect.isCancelled
                    }
                    val task = this.retryTask
                    if (task != null) {
                        this.mainHandler.removeCallbacks(task)
                    }
                    // A running transfer was interrupted: restart it with the new address
                    if (restart) {
                        this.loginInfo.ipUrl = ip
                        val previous = this.connectJob
                        if (previous != null) {
                            previous.cancel()
                            strategy?.paused = previous.isCancelled
                        }
                        this.connectJob =
                            CoroutineScope(Dispatchers.IO).launch(block = RestartTask(this, context, null))
                    }
                } else {
                    // With no active transfer, the new address is just cached for the next
                    // request.
                    this.loginInfo.ipUrl = ip
                }
            }

            is ErrorListener -> callback.onError()
        }

        if (callback.state == 1) return
        delay(180000)
        ensureLogin(context, download, callback)
    }

    fun addListener(listener: DownloadListener) {
        // Created lazily. A listener that is already present isn't added twice.
        if (this.listeners == null) this.listeners = ArrayList()
        if (this.listeners != null && this.listeners!!.contains(listener)) return
        this.listeners?.add(listener)
    }

    fun setStatus(context: Context, status: String) {
        // For wait or pause, the strategy stops the active task only when it is unfinished and
        // matches activeTaskId. The status change is then written in its own transaction.
        if (status == "wait" || status == "pause") {
            val download = FileAccessDatabase.getInstance(context)
                .runInTransaction(TransactionBlock(21, FindActiveTask(0, context))) as DownloadTaskEntity?
            if (download != null && download.status != "success" && this.activeTaskId == download.id) {
                strategy?.stopTask(context, download)
            }
        }
        FileAccessDatabase.getInstance(context).runInTransaction(TransactionBlock(22, Listener(18, context, status)))
    }

    /** The task monitor's "remove all" of the downloading list: the running transfer stops. */
    fun clearWaitQueue() {
        stop()
    }

    /**
     * The task monitor's "remove all": the tasks of this status go, the downloading list ("wait")
     * with its paused tasks, and what unfinished ones wrote.
     */
    fun removeTasks(context: Context, status: String) {
        val dao = FileAccessDatabase.getInstance(context).downloadTaskDao()
        val statuses = if (status == "wait") listOf("wait", "pause") else listOf(status)
        for (each in statuses) {
            if (each != "success") {
                for (task in dao.getTasksByStatus(each)) strategy?.cleanup(context, task)
            }
            dao.deleteByStatus(each)
        }
    }

    /**
     * The strategy is replaced even when the queue is already running, but only the first call
     * sets running and starts a task.
     */
    fun start(context: Context, strategy: DownloadStrategy) {
        DownloadController.strategy = strategy

        if (this.running) return
        this.running = true
        Handler(Looper.getMainLooper()).post(StatusNotifier(this, 0))

        val appCtx = context.applicationContext
        startDownload(appCtx)
    }

    /**
     * Returns whether the transfer job went into the cancelled state, which is also the paused
     * flag posted to listeners. It resets the cached session, so the next startDownload compares
     * against a fresh entity.
     */
    fun stop(): Boolean {
        var paused = false
        this.running = false
        this.retryCount = 0

        val connect = this.connectJob
        if (connect != null) {
            connect.cancel()
            paused = connect.isCancelled
            strategy?.paused = connect.isCancelled
        }
        val task = this.retryTask
        if (task != null) {
            this.mainHandler.removeCallbacks(task)
        }
        // The Boolean overload of StatusNotifier gets the paused result.
        Handler(Looper.getMainLooper()).post(StatusNotifier(this, paused))
        closeRtcPeer(this.loginInfo)
        this.loginInfo = NasLoginInfoEntity()
        return paused
    }

    companion object {
        @JvmField
        var instance: DownloadController? = null

        @JvmField
        var strategy: DownloadStrategy? = null

        /** The one controller of the app's downloads, made on first use. */
        @JvmStatic
        @Synchronized
        fun getInstance(): DownloadController = instance ?: DownloadController().also { instance = it }

        /**
         * lock and holder name the same ControllerProvider object.
         */
        @JvmField
        val lock = ControllerProvider()

        @JvmField
        val holder = lock

        @JvmStatic
        fun mapPeerIfLocal(ut: DownloadController, entity: NasLoginInfoEntity) {
            // A peer listener is registered only for sessions with an RTC peer whose address
            // includes 127.0.0.1.
            if (entity.rtcPeerId.length <= 0) return
            if (!entity.ipUrl.contains("127.0.0.1")) return
            RtcRepository.mappedPeerListener(entity.rtcPeerId, PeerListener(entity))
        }

        @JvmStatic
        suspend fun runTransfer(
            ut: DownloadController,
            context: Context,
            task: DownloadTaskEntity
        ) {
            // Drives one transfer: preparation, writing the stream, and turning every failure into
            // a handleError code.
            try {
                val prep = ut.prepareDownload(context, task)
                // Null means prepareDownload already finished the task or reported its error.
                if (prep == null) return

                if (prep is SuccessListener<*>) {
                    ut.writeStream(context, task, prep.value as InputStream)
                    return
                }

                if (prep is ErrorListener) {
                    ut.handleError(context, task, prep.code)
                    val code = prep.code
                    // For these codes, after handleError has routed the error, ReconnectTask runs
                    // on the main thread.
                    if (code == 8888 || code == 9000 || code == 9001 || code == 9002 || code == 9013 || code == 9014) {
                        withContext(Dispatchers.Main, ReconnectTask(context, task, ut, null))
                    }
                }
            } catch (aex: VelvezaConnectionException) {
                ut.handleError(context, task, aex.code)
            } catch (fex: FileNotFoundException) {
                // A missing file is code 9004, so the saved length is reset to 0 and the transfer
                // is retried.
                ut.handleError(context, task, 9004)
            } catch (cex: CancellationException) {
                // Cancellation isn't passed to handleError, so a stop or restart isn't counted as
                // a failure.
                cex.localizedMessage
            } catch (ex: Exception) {
                ex.printStackTrace()
                // An unexpected exception is code 9000, which takes the CONNECT route, so the
                // session is dropped and a retry is scheduled.
                ut.handleError(context, task, 9000)
            }
        }

        @JvmStatic
        fun closeRtcPeer(entity: NasLoginInfoEntity) {
            // Does nothing for sessions without a peer id.
            if (entity.rtcPeerId.length <= 0) return
            RtcRepository.closePeer(entity.rtcPeerId)
        }
    }
}
