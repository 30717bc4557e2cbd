package com.velveza.libraryasustorlogin.login.database

/**
 * The session side of a saved login: what a login to the NAS gives back and what the app reaches it
 * through. None of it is stored in the login tables; NasLoginInfoEntity adds the stored columns.
 */
open class LoginInfo : Cloneable {
    /** Session id of the NAS login; empty while logged out. */
    var sid: String = ""

    /** Base URL the NAS is reached at (direct address, relay or local proxy port). */
    var ipUrl: String = ""

    var appVersion: String? = null

    /** Peer id of the relay connection; empty when the NAS is reached directly. */
    var rtcPeerId: String = ""

    var useRtcRelay: Boolean = false

    /** True when the saved login signs in with its passport rather than the password. */
    var usePassport: Boolean = false

    public override fun clone(): LoginInfo = super.clone() as LoginInfo
}
