package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject

/**
 * Tells LoginManager's screens whether the relay notice shows: it does while the session reaches
 * the NAS through the RTC tunnel or the web relay (priority 3 or 4). The task runs on the main
 * thread after each change of the session.
 */
class DelayedTaskRunner(val callback: LoginCallback) {
    var handler: Any? = Handler(Looper.getMainLooper())
    var pendingLoginInfo: NasLoginInfoEntity? = null
    var task: Any? = Runnable { callback.onChecked(this) }

    /** 1 while the current session goes through the relay or a tunnel, else 0. */
    fun checkStatus(current: Boolean): Int {
        val info = if (current) AppConfig.loginInfo else pendingLoginInfo
        val priority = LoginSession.config?.priority ?: 1
        return if (info != null && info.sid.isNotEmpty() && priority >= 3) 1 else 0
    }
}

/** Shows or hides the relay notice of every screen registered with the manager. */
class LoginCallback(private val manager: LoginManager) {
    fun onChecked(runner: DelayedTaskRunner) {
        val visible = runner.checkStatus(true) == 1
        for (callback in ArrayList(manager.callbacks.value)) {
            callback.onVisibilityChanged(visible)
        }
    }
}

/** Hears the tunnel's peer of the session; a dropped peer sends the manager to log in again. */
class PeerListenerFactory(private val manager: LoginManager, private val context: Context?) {
    fun onPeerClosed() {
        manager.refreshLogin(context)
    }
}

/** Accepts the NAS's certificate, which is usually self-signed (as the app does for all HTTPS). */
@SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
class CertTrustManager(private val kind: Int) : X509TrustManager {
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}

/** Accepts the NAS's host name, which its certificate rarely names. */
class HostVerifier(private val kind: Int) : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean = true
}

object SslHelper {
    @JvmStatic
    fun createSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(trustManager), SecureRandom())
        return context.socketFactory
    }
}

object ClientFactory {
    @JvmStatic
    fun getDefaultClient(): OkHttpClient = ApiClient.httpClient()
}

object NetworkDefaults {
    /** Every call of the manager asks for a JSON answer. */
    @JvmField
    val interceptor = Interceptor { chain: Interceptor.Chain ->
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
    }
}

/**
 * The network came back or the NAS was lost: asks the NAS whether the session is still alive.
 * Alive: status 5 (the session watch starts again); expired: the manager logs in again; no
 * answer: status 1.
 */
suspend fun serverInfoTask(serverApi: ServerApi, manager: LoginManager, context: Context) {
    val result = try {
        ApiCaller.DEFAULT.handleResponse(serverApi.revive("revive", AppConfig.getSessionId())) { it }
    } catch (e: Exception) {
        ApiFailure(9000, e.message)
    }
    withContext(Dispatchers.Main) {
        when {
            result is ApiSuccess -> manager.keyRequestSuccess(5)
            result is ApiFailure && result.code == 5000 -> manager.refreshLogin(context)
            else -> manager.keyRequestSuccess(1)
        }
    }
}

/** The NAS answered at another port or scheme than the session's: it redirected the login. */
val NasLoginInfoEntity.isRedirect: Boolean
    get() {
        val session = AppConfig.loginInfo ?: return false
        return port != session.port || isUseHttps != session.isUseHttps
    }
