package unnamed

import android.content.Context
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer
import com.velveza.libraryasustorlogin.login.bean.P2PObject
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * One way to reach a NAS that a login races against the others: an address typed or saved
 * (LAN or DDNS), the web relay or RTC tunnel that EZ-Connect names, or an EZ-Connect lookup of a
 * cloud ID. mode is the connection priority it gives when it wins (1 LAN, 2 DDNS/WAN, 3 RTC,
 * 4 relay).
 */
sealed interface LoginCandidate {
    val context: Context
    val entity: NasLoginInfoEntity
    val address: String
    var mode: Int
    var delayMs: Long
    var p2pObject: P2PObject?

    /** ApiSuccess(hashCode()) when the NAS answers here, else ApiFailure(code, hashCode() as text). */
    suspend fun probe(): ApiResult

    val ipUrl: String get() = address
    var priority: Int
        get() = mode
        set(value) { mode = value }
    var startTime: Long
        get() = delayMs
        set(value) { delayMs = value }
}

internal typealias RelayCandidate = WebRelayConnector
typealias HostCandidate = DirectCandidate
typealias RtcLookupCandidate = P2pRtcCandidate
typealias RelayLookupCandidate = P2pCandidate

/** A probe's failure: its code and the hashCode of the candidate it belongs to. */
class BaseError(val code: Int, val candidateKey: String?)

/** The candidate whose probe answered first. */
class WinnerRef {
    var winner: LoginCandidate? = null
}

/** Maps a probe's exception to the login's error codes (9224 certificate, 9000 network). */
internal fun probeFailure(candidate: LoginCandidate, e: Throwable): ApiResult = when (e) {
    is kotlinx.coroutines.CancellationException -> throw e
    is VelvezaConnectionException -> ApiFailure(e.code, candidate.hashCode().toString())
    is SSLHandshakeException -> ApiFailure(9224, candidate.hashCode().toString())
    is IOException -> ApiFailure(9000, candidate.hashCode().toString())
    else -> ApiFailure(8888, candidate.hashCode().toString())
}

/**
 * An address of the NAS itself. It is reachable when the NAS portal answers there; an answer
 * that the session is unknown (5000) or a parameter wrong (5301, 5303) still comes from the NAS.
 */
class DirectCandidate(
    override val context: Context,
    override val entity: NasLoginInfoEntity,
    override val address: String,
    override var mode: Int,
) : LoginCandidate {
    override var delayMs: Long = 0L
    override var p2pObject: P2PObject? = null

    override suspend fun probe(): ApiResult {
        return try {
            if (delayMs > 0L) {
                delay(delayMs)
            }
            when (val result = ApiCaller(10).checkConnection(entity, address)) {
                is ApiSuccess -> ApiSuccess(hashCode())
                is ApiFailure -> if (result.code == 5000 || result.code == 5301 || result.code == 5303) {
                    ApiSuccess(hashCode())
                } else {
                    ApiFailure(result.code, hashCode().toString())
                }
            }
        } catch (e: Exception) {
            probeFailure(this, e)
        }
    }
}

/** Looks the cloud ID up at EZ-Connect; it wins with the answer in p2pObject. */
open class P2pCandidate(override val context: Context, override val entity: NasLoginInfoEntity) : LoginCandidate {
    override var mode: Int = 4
    override var delayMs: Long = 0L
    override var p2pObject: P2PObject? = null
    override val address: String get() = EzConnect.url + entity.cloudId

    override suspend fun probe(): ApiResult {
        return try {
            p2pObject = EzConnect.lookup(entity.cloudId ?: "")
            ApiSuccess(hashCode())
        } catch (e: Exception) {
            probeFailure(this, e)
        }
    }
}

/** The EZ-Connect lookup for an RTC tunnel. */
class P2pRtcCandidate(context: Context, entity: NasLoginInfoEntity) : P2pCandidate(context, entity) {
    init {
        mode = 3
    }
}

/**
 * The RTC tunnel to the NAS that EZ-Connect names: the data channel's proxy gives a local port
 * (127.0.0.1) that leads to the NAS.
 */
class RtcCandidate(override val context: Context, override val entity: NasLoginInfoEntity) : LoginCandidate {
    override var mode: Int = 3
    override var delayMs: Long = 0L
    override var p2pObject: P2PObject? = null
    var proxyServer: VelvezaProxyServer? = null
    override var address: String = ""

    fun rtcConnection(): VelvezaProxyServer? = proxyServer

    fun connection(): VelvezaProxyServer? = proxyServer

    fun rtcInfo(): P2PObject = p2pObject ?: P2PObject()

    override suspend fun probe(): ApiResult {
        return try {
            if (delayMs > 0L) {
                delay(delayMs)
            }
            val peer = p2pObject?.nasUrl ?: return ApiFailure(9207, hashCode().toString())
            val proxy = VelvezaProxyServer(peer)
            val port = proxy.startProxy()
            proxyServer = proxy
            address = "http://127.0.0.1:$port/"
            when (val result = ApiCaller(10).checkConnection(entity, address)) {
                is ApiSuccess -> ApiSuccess(hashCode())
                is ApiFailure -> if (result.code == 5000 || result.code == 5301 || result.code == 5303) {
                    ApiSuccess(hashCode())
                } else {
                    ApiFailure(result.code, hashCode().toString())
                }
            }
        } catch (e: Exception) {
            probeFailure(this, e)
        }
    }
}

/** Runs one candidate's probe inside the login's scope. */
class CandidateProbe(private val candidate: LoginCandidate, continuation: Continuation<*>?) : suspend (CoroutineScope) -> ApiResult {
    override suspend fun invoke(scope: CoroutineScope): ApiResult = candidate.probe()
}

typealias CandidateLoginBlock = CandidateProbe

/**
 * Takes one finished probe: the first candidate that answers wins and the other probes are
 * cancelled; a failure is kept as the last error. Answers whether to wait for another probe.
 */
class AwaitCandidateBlock(
    private val request: WinnerRef,
    private val candidates: List<LoginCandidate>,
    private val model: LoginCoordinator,
    private val task: Deferred<*>,
    continuation: Continuation<*>?,
) : suspend (Any?) -> Boolean {
    override suspend fun invoke(result: Any?): Boolean {
        model.jobs.remove(task)
        when (result) {
            is ApiSuccess -> {
                val key = result.data.toString()
                val candidate = candidates.firstOrNull { it.hashCode().toString() == key }
                if (candidate != null) {
                    request.winner = candidate
                    for (job in model.jobs) {
                        (job as Job).cancel(null)
                    }
                    model.jobs.clear()
                    return false
                }
            }
            is ApiFailure -> model.lastError = BaseError(result.code, result.message)
        }
        return model.jobs.isNotEmpty()
    }
}

typealias CandidateResultBlock = AwaitCandidateBlock
typealias LoginPriorityContext = LoginCoordinator
