package unnamed

import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer

/**
 * How a login runs and what follows it (the login library's options), and afterwards the
 * connection priority of the session: 1 LAN, 2 DDNS/WAN, 3 RTC tunnel, 4 web relay. A refresh
 * steps priority down to look for a better way to the same NAS.
 */
class LoginConfig {
    /** Log in with a copy of the entity, so a failed login leaves the caller's entity as it was. */
    var useTransformedEntity = false

    /** Save the login in the saved-server databases. */
    var saveRecords = true

    /** Read the NAS's settings after the login. */
    var startTasks = true

    /** Make the login the app's session and tell the app. */
    var notifyLogin = true

    /** The code of a two-step login, when the NAS asked for one. */
    var verificationCode: String? = null

    /** The RTC tunnel's proxy when the session goes through one. */
    var proxyServer: VelvezaProxyServer? = null

    /**
     * What Android Auto's automatic login asks for (AutoLoginLoader): a login of its own in the
     * background, with this phone's name, short timeouts (seconds) and a retry.
     */
    var enableAutoLogin = false
    var deviceName: String? = null
    var keepSignedIn = false
    var connectTimeout = 0
    var readTimeout = 0
    var retryEnabled = false
    var background = false

    var priority = 4
    var maxPriority = 4

    var state: Int
        get() = priority
        set(value) { priority = value }
    var priorityMode: Int
        get() = priority
        set(value) { priority = value }
    var mode: Int
        get() = priority
        set(value) { priority = value }
    var attempts: Int
        get() = priority
        set(value) { priority = value }
    val maxAttempts: Int get() = maxPriority

    /** No better way was found: the session keeps the priority it has. */
    fun onUpdateFailed() {
        priority = maxPriority
    }

    fun onError() {
        onUpdateFailed()
    }
}
