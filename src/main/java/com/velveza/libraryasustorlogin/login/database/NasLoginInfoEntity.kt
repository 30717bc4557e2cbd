package com.velveza.libraryasustorlogin.login.database

/**
 * A saved NAS login, one row of table_nas_login_info (key hostId and account). The columns are those
 * RoomSchemaDelegate creates; ipv6LocalArray and ipv6GlobalArray are stored as ipv6Local and
 * ipv6Global. unInitialized is not stored.
 */
data class NasLoginInfoEntity(
    var hostId: String = "",
    var account: String = "",
    var ipv6LocalArray: String? = null,
    var ipv6GlobalArray: String? = null,
    var host: String? = null,
    var password: String? = null,
    var port: String? = null,
    var description: String? = null,
    var isUseHttps: Boolean = false,
    var identifyMessage: String? = null,
    var identifyPassport: String? = null,
    var passport: String? = null,
    var cloudId: String? = null,
    var ddns: String? = null,
    var portHttp: String? = null,
    var portHttps: String? = null,
    var macArray: String? = null,
    var ipArray: String? = null,
    var wanIp: String? = null,
    var serverName: String? = null,
    var serial: String? = null,
    var wowUserName: String? = null,
    var wowPwd: String? = null,
    var wowDevices: String? = null,
    var enableWow: String? = null,
    var enableWol: String = "",
    var modifyTime: String? = null,
    /** Set for a NAS found on the LAN that has not been set up yet. */
    var unInitialized: Boolean = false,
) : LoginInfo() {

    /** A copy with the same columns and session fields. */
    override fun clone(): NasLoginInfoEntity = super.clone() as NasLoginInfoEntity

    /** The same login as a row of the older table_loginInfo. */
    fun migrateLoginInfoEntity(): LoginInfoEntity {
        val entity = LoginInfoEntity(host = host, account = account, password = password, port = port,
            description = description, isUseHttps = isUseHttps, identifyMessage = identifyMessage,
            identifyPassport = identifyPassport, passport = passport, cloudId = cloudId, ddns = ddns,
            hostId = hostId, portHttp = portHttp, portHttps = portHttps, macArray = macArray, ipArray = ipArray,
            wanIp = wanIp, serverName = serverName, serial = serial, wowUserName = wowUserName,
            wowPwd = wowPwd, wowDevices = wowDevices, enableWow = enableWow, modifyTime = modifyTime)
        return entity
    }
}
