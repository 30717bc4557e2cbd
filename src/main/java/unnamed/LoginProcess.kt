package unnamed

import android.content.Context
import com.google.gson.Gson
import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer
import com.velveza.libraryasustorlogin.login.bean.P2PObject
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

/**
 * One login of the login library: races the ways to reach the NAS of loginInfo (its host, DDNS
 * name, or cloud ID through EZ-Connect) and logs in through the first that answers.
 */
class LoginProcess(val context: Context, val loginInfo: NasLoginInfoEntity, val strategy: LoginConfig) {
    val coordinator = LoginCoordinator(context, loginInfo, strategy)

    /** The RTC tunnel's local proxy when the login went through one. */
    val proxyServer: Any?
        get() = coordinator.rtcSession

    suspend fun login(strategy: LoginConfig): LoginStatusEvent = coroutineScope {
        val candidates = LoginCoordinator.candidatesOf(context, loginInfo)
        if (candidates.isEmpty()) {
            LoginStatusEvent.LoginFailed(9211, loginInfo)
        } else {
            loginStatusCoroutine(coordinator, candidates, WinnerRef())
        }
    }
}

/** The state one login race shares: its probes, the last error and the entity it reports. */
class LoginCoordinator(val context: Context, var loginInfo: NasLoginInfoEntity, val config: LoginConfig?) {
    val jobs = ArrayList<Any?>()
    var rtcSession: VelvezaProxyServer? = null
    var lastError: BaseError? = null

    val appContext: Context get() = context
    val nasLoginInfoEntity: NasLoginInfoEntity get() = loginInfo
    var rtcConnection: VelvezaProxyServer?
        get() = rtcSession
        set(value) { rtcSession = value }

    /** A second round through the one candidate an EZ-Connect answer named; null without it. */
    suspend fun tryConnect(round: Int, candidate: LoginCandidate?): LoginStatusEvent? {
        candidate ?: return null
        return coroutineScope { loginStatusCoroutine(this@LoginCoordinator, arrayListOf(candidate), WinnerRef()) }
    }

    /** The same second round when only the best address is wanted, not a new session. */
    suspend fun tryCandidate(round: Int, candidate: LoginCandidate?): LoginPriorityEvent? {
        candidate ?: return null
        return coroutineScope { loginPriorityFlow(this@LoginCoordinator, arrayListOf(candidate), WinnerRef(), this) }
    }

    companion object {
        /**
         * The ways to reach the NAS of an entity: its host (mode 1) and DDNS name (mode 2) at the
         * entity's port over HTTP or HTTPS, and the EZ-Connect lookup of its cloud ID.
         */
        fun candidatesOf(context: Context, entity: NasLoginInfoEntity): ArrayList<LoginCandidate> {
            val list = ArrayList<LoginCandidate>()
            val scheme = if (entity.isUseHttps) "https" else "http"
            val port = entity.port?.takeIf { it.isNotEmpty() }
                ?: (if (entity.isUseHttps) entity.portHttps else entity.portHttp)?.takeIf { it.isNotEmpty() }
                ?: (if (entity.isUseHttps) "8001" else "8000")
            val host = entity.host
            if (!host.isNullOrEmpty()) {
                val name = if (host.contains(':') && !host.startsWith("[")) "[$host]" else host
                list.add(DirectCandidate(context, entity, "$scheme://$name:$port/", 1))
            }
            val ddns = entity.ddns
            if (!ddns.isNullOrEmpty() && ddns != host) {
                list.add(DirectCandidate(context, entity, "$scheme://$ddns:$port/", 2))
            }
            if (!entity.cloudId.isNullOrEmpty()) {
                list.add(P2pCandidate(context, entity))
            }
            return list
        }
    }
}

/** Builds the login request of an entity for the address that won. */
class LoginRequestBuilder(val context: Context, val entity: NasLoginInfoEntity) {
    var address: String = ""

    fun forAddress(address: String): LoginRequestBuilder {
        this.address = address
        return this
    }

    /**
     * login.cgi act=login with the account and password (or passport). The answer fills the entity's sid, host
     * id, server name and address and gives the NAS's info.
     */
    suspend fun send(mode: Int): LoginStatusEvent {
        return try {
            val api = ServiceFactory.create(address, ServerApi::class.java, null)
            // A saved login keeps its password in the credential store, not in the entity.
            CredentialStore.init(context)
            val password = entity.password?.takeIf { it.isNotEmpty() } ?: CredentialStore.getPassword(entity.hostId, entity.account)
            val secret = if (password.isEmpty()) entity.passport else password
            val response = api.login("login", entity.account, secret)
            val json = JSONObject(response.body()?.string() ?: "{}")
            if (!response.isSuccessful) {
                return LoginStatusEvent.LoginFailed(9000, entity)
            }
            if (!json.optBoolean("success", false)) {
                return LoginStatusEvent.LoginFailed(json.optInt("error_code", 9200), entity)
            }
            entity.sid = json.optString("sid")
            entity.password = password
            entity.ipUrl = address
            json.optString("host_id").takeIf { it.isNotEmpty() }?.let { entity.hostId = it }
            json.optString("hostname").takeIf { it.isNotEmpty() }?.let { entity.serverName = it }
            json.optString("account").takeIf { it.isNotEmpty() }?.let { entity.account = it }
            val nasInfo = NasInfoEntity(entity.hostId, entity.account, json.optString("fw_version"), json.toString())
            LoginStatusEvent.LoginSuccess(entity, nasInfo, mode)
        } catch (e: SSLHandshakeException) {
            LoginStatusEvent.LoginFailed(9224, entity)
        } catch (e: Exception) {
            LoginStatusEvent.LoginFailed(9000, entity)
        }
    }
}

/** Logs in through the winning candidate; the coordinator reports the logged-in entity. */
class ConnectAttemptBlock(
    private val model: LoginCoordinator,
    private val mode: Int,
    private val request: LoginRequestBuilder,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> LoginStatusEvent? {
    override suspend fun invoke(scope: CoroutineScope): LoginStatusEvent? {
        val event = request.send(mode)
        model.loginInfo = request.entity
        return event
    }
}

/**
 * EZ-Connect, the web service that tells where the NAS of a cloud ID can be reached. Its URL is
 * a setting (system property "ezconnect.url"), so a run points it at a service of this machine.
 */
object EzConnect {
    @JvmField
    var url: String = System.getProperty("ezconnect.url", "https://api.example/v2/ez_connect/")

    suspend fun lookup(cloudId: String): P2PObject = withContext(Dispatchers.IO) {
        val client = ApiClient.httpClient().newBuilder().callTimeout(10, TimeUnit.SECONDS).build()
        client.newCall(Request.Builder().url(url + cloudId).build()).execute().use { response ->
            val body = response.body()?.string() ?: "{}"
            val json = JSONObject(body)
            if (!response.isSuccessful || !json.optBoolean("success", false)) {
                throw com.velveza.connection.kt.VelvezaConnectionException(json.optInt("error_code", 9208), json.optString("error_msg"))
            }
            Gson().fromJson(body, P2PObject::class.java)
        }
    }
}
