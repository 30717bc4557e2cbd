/*
 * Keeps one process-wide manager that watches the default network for a logged-in NAS session and
 * re-runs login work on it. onLogin stores the application context, registers the network callback
 * and posts the delayed task. When a network becomes available, the callback refreshes the login
 * if LoginSession holds one, or else fetches server info. Background work runs in separate IO
 * coroutine jobs, each cancelled before a new one of its kind starts, and results reach
 * StatusListener objects as integer codes through keyRequestSuccess.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import com.velveza.libraryasustordatachannel.model.RtcRepository
import com.velveza.libraryasustorlogin.login.database.LoginInfo
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.app.Activity

/**
 * Singleton that manages the NAS login lifecycle.
 */
class LoginManager {
    companion object {
        /**
         * Volatile so that a thread reading it outside the lock sees a fully published instance;
         * it is written only inside synchronized(lock).
         */
        @Volatile private var instance: LoginManager? = null
        @JvmField val lock = Holder()
        /**
         * holder is the same Holder object as lock, not a second one.
         */
        @JvmField val holder = lock

        @JvmStatic
        fun getInstance(): LoginManager? {
            // Double-checked locking: the unlocked read skips the lock once an instance exists,
            // and the second read inside the lock stops two racing threads from each creating one.
            var result = instance
            if (result == null) {
                synchronized(lock) {
                    result = instance
                    if (result == null) {
                        result = LoginManager().also { instance = it }
                    }
                }
            }
            // result is assigned on every path, so this never returns null despite the nullable
            // type.
            return result
        }
    }

    /**
     * Set by onLogin to the application context; the network callback and connectionChecker read
     * it, so before onLogin they see null.
     */
    var context: Context? = null
    var fetchJob: Job? = null
    var checkJob: Job? = null
    var syncJob: Job? = null
    var loginList: List<Any>? = null
    @JvmField val resumedActivities: Lazy<ArrayList<Activity>> = lazy { ArrayList<Activity>() }
    var updateJob: Job? = null
    /**
     * Created once and reused, so the same callback object can be unregistered in onLogin and
     * logout.
     */
    val networkCallback: Lazy<ConnectivityManager.NetworkCallback> = lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                if (LoginSession.loginInfo != null) {
                    refreshLogin(context)
                } else {
                    // If context is not a ContextWrapper, null is passed and fetchServerInfo
                    // reports status 1.
                    fetchServerInfo(context as? ContextWrapper)
                }
            }
        }
    }
    @JvmField val statusListeners: Lazy<ArrayList<StatusListener>> = lazy { ArrayList<StatusListener>() }
    /**
     * observers and listeners are the same Lazy as statusListeners, so adding through any of them
     * adds to one list.
     */
    @JvmField val observers = statusListeners
    @JvmField val listeners = statusListeners
    @JvmField val callbacks: Lazy<ArrayList<VisibilityAware>> = lazy { ArrayList<VisibilityAware>() }
    /**
     * Evaluated once: if it is first read while context is null, it stays null, since Lazy caches
     * the result.
     */
    val connectionChecker: Lazy<ConnectivityManager?> = lazy {
        val context = context ?: return@lazy null
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }
    /**
     * Built at construction with a LoginCallback over this manager; onLogin, onLoginPriorityEvent
     * and logout drive its handler, task and pendingLoginInfo.
     */
    val delayedTaskRunner: DelayedTaskRunner? = DelayedTaskRunner(LoginCallback(this))

    /**
     * Notifies all registered listeners of a login status change.
     */
    fun keyRequestSuccess(i: Int) {
        if (statusListeners.value.isNotEmpty()) {
            // Iterates over a copy, so a listener that registers another listener during the
            // callback does not cause a ConcurrentModificationException.
            for (listener in ArrayList(statusListeners.value)) {
                listener.onStatusChanged(i)
            }
        }
    }

    /**
     * Launches a background job for the given login info, cancelling the previous one.
     */
    fun onResourceUpdated(loginInfo: NasLoginInfoEntity?) {
        updateJob?.cancel()
        // Each call creates a fresh IO scope, so the job is not tied to any lifecycle; only the
        // previous updateJob is cancelled.
        val scope = CoroutineScope(Dispatchers.IO)
        // A null loginInfo still cancels the previous job, but the new job does nothing.
        updateJob = scope.launch { if (loginInfo != null) LoginFlow.releaseSession(loginInfo) }
    }

    /**
     * Starts a login refresh for the current session unless one is already running.
     */
    fun refreshLogin(context: Context?) {
        // A missing context or a missing saved login both end at once with status 3 to the
        // listeners.
        if (context == null) {
            keyRequestSuccess(3)
            return
        }
        val job = checkJob
        // An active check job makes this return early, so repeated network callbacks do not start
        // overlapping logins.
        if (job != null && job.isActive) return

        if (LoginSession.loginInfo == null) {
            keyRequestSuccess(3)
            return
        }

        // Caps the priority at 4: maxPriority 2 gives 2, maxPriority 7 gives 4.
        LoginSession.config?.let { sysInfo ->
            sysInfo.priority = minOf(4, sysInfo.maxPriority)
        }
        checkJob?.cancel()
        checkJob = CoroutineScope(Dispatchers.IO).launch { autoLoginTask(this@LoginManager, context) }
    }

    /**
     * Processes the result of a credential-update event and applies the resolved info.
     */
    suspend fun onLoginPriorityEvent(
        context: Context?,
        config: LoginConfig,
        event: LoginPriorityEvent
    ) {
        // UpdateFailed hands control to the config; any event other than UpdateSuccess is ignored.
        if (event is LoginPriorityEvent.UpdateFailed) {
            config.onUpdateFailed()
            return
        }
        if (event !is LoginPriorityEvent.UpdateSuccess) return

        val entity = event.loginInfoEntity ?: return
        val loginObj = LoginSession.loginInfo ?: return

        // The address is always taken from the entity; scheme and port are taken only when
        // isRedirect is set.
        loginObj.ipUrl = entity.ipUrl
        if (entity.isRedirect) {
            loginObj.isUseHttps = entity.isUseHttps
            loginObj.port = entity.port
        }
        // A non-empty new peer id gets a listener mapped to it; an empty one removes the old id's
        // listener. Either way, the session then keeps the new id.
        if (entity.rtcPeerId.isNotEmpty()) {
            RtcRepository.mappedPeerListener(
                entity.rtcPeerId,
                PeerListenerFactory(this, context)
            )
        } else if (loginObj.rtcPeerId.isNotEmpty()) {
            RtcRepository.removePeerListener(loginObj.rtcPeerId)
        }
        loginObj.rtcPeerId = entity.rtcPeerId

        delayedTaskRunner?.let { runner ->
            // Reschedule the pending task with the updated login info
            val task = runner.task as Runnable
            // Clearing the info and removing the queued task before setting the new info and
            // posting again drops any queued run that would use the old info.
            runner.pendingLoginInfo = null
            (runner.handler as Handler?)?.removeCallbacks(task)
            runner.pendingLoginInfo = loginObj
            (runner.handler as Handler?)?.post(task)
        }
        LoginSession.saveLoginInfo()
        LoginSession.notifyLoginChanged()

        // Listeners are told on the main thread, after the info has been saved and the change
        // announced.
        withContext(Dispatchers.Main) { keyRequestSuccess(5) }
    }

    /**
     * Clears the session, unregisters the network callback and notifies listeners.
     */
    fun logout() {
        val loginObj = LoginSession.loginInfo
        // A clone is handed to onResourceUpdated before the session fields are set to null.
        onResourceUpdated(loginObj?.clone())
        LoginSession.config = null
        LoginSession.loginInfo = null

        // Only syncJob is cancelled here; fetchJob, checkJob and updateJob keep running.
        syncJob?.cancel()
        loginList = null

        context?.let {
            // Unregistering a callback that was never registered throws, hence the catch.
            try {
                val cm = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.unregisterNetworkCallback(networkCallback.value)
            } catch (e: Exception) {
                // Unregistering failures are ignored
            }
        }

        keyRequestSuccess(4)
        delayedTaskRunner?.pendingLoginInfo = null
        (delayedTaskRunner?.handler as Handler?)?.removeCallbacks(delayedTaskRunner?.task as Runnable)

        // Visibility callbacks are told false last, after the delayed task is removed.
        for (cb in callbacks.value) {
            cb.onVisibilityChanged(false)
        }
    }

    /**
     * Builds an API client for the current server URL and starts fetching server info.
     */
    fun fetchServerInfo(context: Context?) {
        if (context == null) {
            keyRequestSuccess(1)
            return
        }
        val loginObj: LoginInfo? = LoginSession.loginInfo
        if (loginObj == null) {
            keyRequestSuccess(1)
            return
        }
        // A null ipUrl returns silently with no status sent, unlike the two checks above.
        val baseUrl = loginObj.ipUrl ?: return

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(baseUrl)
        val cert = CertTrustManager(0)
        val sslSocketFactory: SSLSocketFactory = SslHelper.createSocketFactory(cert)
        val clientBuilder = ClientFactory.getDefaultClient().newBuilder()
        // Connect and read timeouts are 5 seconds each.
        val timeout = 5L
        clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS)
        clientBuilder.readTimeout(timeout, TimeUnit.SECONDS)
        clientBuilder.sslSocketFactory(sslSocketFactory, cert)
        clientBuilder.hostnameVerifier(HostVerifier(3))
        clientBuilder.addInterceptor(NetworkDefaults.interceptor)
        retrofitBuilder.client(clientBuilder.build())
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())

        val serverApi: ServerApi = retrofitBuilder.build().create(ServerApi::class.java)
        val networkContext = context

        // Cancelling the previous fetch means only the newest server-info request runs to
        // completion.
        fetchJob?.cancel()
        fetchJob =
            CoroutineScope(Dispatchers.IO).launch {
                serverInfoTask(serverApi, this@LoginManager, networkContext)
            }
    }

    /** A login became the session: network changes now lead to a new login to the same NAS. */
    fun onLogin(context: Context) {
        // The application context is stored, so the manager does not hold on to an Activity.
        this.context = context.applicationContext
        try {
            // Unregistering first lets onLogin be called again without registering the same
            // callback twice, which ConnectivityManager rejects.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.unregisterNetworkCallback(networkCallback.value)
        } catch (e: Exception) {
            // It was not registered
        }
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.registerDefaultNetworkCallback(networkCallback.value)
        } catch (e: Exception) {
            // Without the permission the session is not watched for network changes
        }
        // Posts the delayed task with the session's current login info.
        delayedTaskRunner?.let { runner ->
            runner.pendingLoginInfo = LoginSession.loginInfo
            (runner.handler as Handler?)?.post(runner.task as Runnable)
        }
    }

    /** The NAS no longer knows the session: log in again with the saved login. */
    fun onSessionExpired() {
        refreshLogin(context)
    }

    /** The NAS refused the app after the login (9203 to 9206): its session is released. */
    fun onLoginFailed(loginInfo: NasLoginInfoEntity?) {
        onResourceUpdated(loginInfo)
    }

    fun reset() {
        logout()
    }

    fun addListener(listener: StatusListener) {
        // Duplicates are ignored; nothing in this class removes listeners.
        if (!statusListeners.value.contains(listener)) {
            statusListeners.value.add(listener)
        }
    }

    fun onActivityResumed(activity: Activity) {
        if (!resumedActivities.value.contains(activity)) {
            resumedActivities.value.add(activity)
        }
    }

    /** The one LoginManager, under the names its callers read it by. */
    class Holder {
        /**
         * Each method reads the singleton and asserts that it is non-null; all four make the same
         * call.
         */
        fun current(): LoginManager = LoginManager.Companion.getInstance()!!
        fun getInstance(): LoginManager = LoginManager.Companion.getInstance()!!
        fun instance(): LoginManager = LoginManager.Companion.getInstance()!!
        fun get(): LoginManager = LoginManager.Companion.getInstance()!!
    }

    fun addCallback(callback: VisibilityAware) {
        if (callbacks.value.contains(callback)) return
        callbacks.value.add(callback)
        // A new callback is told the current visibility at once: true only when checkStatus(true)
        // returns 1.
        delayedTaskRunner?.let { callback.onVisibilityChanged(it.checkStatus(true) == 1) }
    }
}
