/*
 * Offers a login route through a web relay. connect waits for the configured delay, takes the
 * relay URL from p2pObject, checks the NAS login there and maps every outcome to an ApiResult. A
 * success carries this object's identity code, and a failure carries a numeric code and message.
 */
package unnamed

import android.content.Context
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorlogin.login.bean.P2PObject
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay

internal class WebRelayConnector(context: Context, private val loginInfo: NasLoginInfoEntity) :
    RetryPolicyBase(), LoginCandidate {

    override var p2pObject: P2PObject? = null
    override val context: Context = context
    override val entity: NasLoginInfoEntity get() = loginInfo
    override val address: String get() = webRelayUrl
    override var mode: Int = 4
    override var delayMs: Long
        get() = delayMillis
        set(value) { delayMillis = value }

    override suspend fun probe(): ApiResult = connect()

    /**
     * Starts as a loopback URL on the login port. connect overwrites it with the relay URL, and
     * address reports whichever value is current.
     */
    var webRelayUrl =
        String.format("http://%s:%s/", "127.0.0.1", loginInfo.port)

    /**
     * Computed once at construction from hashCode and returned as the data of every success.
     */
    private val identity: Int = hashCode()

    suspend fun connect(): ApiResult {
        try {
            if (delayMillis > 0L) {
                delay(delayMillis)
            }
            // With no p2pObject or no relay URL, the attempt fails with 9215 before any network
            // call.
            webRelayUrl = p2pObject?.webRelayUrl ?: return ApiFailure(9215, "Web relay url not found")
            return when (val result = ApiCaller(27).checkConnection(loginInfo, webRelayUrl)) {
                is ApiSuccess -> ApiSuccess(identity)
                // 5301 and 5303 still count as a working connection
                is ApiFailure -> if (result.code != 5301 && result.code != 5303) {
                    ApiFailure(result.code, result.message)
                } else {
                    ApiSuccess(identity)
                }
            }
        } catch (e: VelvezaConnectionException) {
            return ApiFailure(e.code, e.message)
        } catch (e: SSLHandshakeException) {
            return ApiFailure(9224, identity.toString())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return ApiFailure(8888, e.message)
        } catch (e: Error) {
            return ApiFailure(8888, e.message)
        }
    }
}
