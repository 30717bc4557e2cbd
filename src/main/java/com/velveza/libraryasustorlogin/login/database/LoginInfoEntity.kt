package com.velveza.libraryasustorlogin.login.database

/**
 * A saved login of the older login database, one row of table_loginInfo (key hostId and account),
 * with the columns RoomSchemaDelegate creates.
 */
data class LoginInfoEntity(
    var host: String? = null,
    var account: String = "",
    var password: String? = null,
    var port: String? = null,
    var description: String? = null,
    var isUseHttps: Boolean = false,
    var identifyMessage: String? = null,
    var identifyPassport: String? = null,
    var passport: String? = null,
    var cloudId: String? = null,
    var ddns: String? = null,
    var hostId: String = "",
    var portHttp: String? = null,
    var portHttps: String? = null,
    var macArray: String? = null,
    var ipArray: String? = null,
    var wanIp: String? = null,
    var serverName: String? = null,
    @get:JvmName("getIsAdministrators") @set:JvmName("setIsAdministrators")
    var isAdministrators: String? = null,
    @get:JvmName("getIsAdminGroup") @set:JvmName("setIsAdminGroup")
    var isAdminGroup: String? = null,
    var osBit: String? = null,
    var canHotPlug: String? = null,
    var canSuspend: String? = null,
    var hasLastState: String? = null,
    var hasLcm: String? = null,
    var hasMyArchive: String? = null,
    var hasOtBackup: String? = null,
    var model: String? = null,
    var serial: String? = null,
    var version: String? = null,
    var platform: String? = null,
    var lanPort: String? = null,
    var sataPort: String? = null,
    var sataBay: String? = null,
    @get:JvmName("getIsFromLocal") @set:JvmName("setIsFromLocal")
    var isFromLocal: String? = null,
    @get:JvmName("getIsLocal") @set:JvmName("setIsLocal")
    var isLocal: String? = null,
    var chassis: String? = null,
    var wowUserName: String? = null,
    var wowPwd: String? = null,
    var wowDevices: String? = null,
    var enableWow: String? = null,
    var modifyTime: String? = null,
)
