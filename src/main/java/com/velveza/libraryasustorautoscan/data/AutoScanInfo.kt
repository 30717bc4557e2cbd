package com.velveza.libraryasustorautoscan.data

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Every field has a default, so an instance can be built with no arguments. Ports and version are
 * strings, so no numeric parsing or range check happens here.
 */
data class AutoScanInfo(
    @SerializedKey("isHttpsEnabled") var isHttpsEnabled: Boolean = false,
    @SerializedKey("isHttpEnabled") var isHttpEnabled: Boolean = false,
    @SerializedKey("isCanSuspend") var isCanSuspend: Boolean = false,
    @SerializedKey("isCanWol") var isCanWol: Boolean = false,
    @SerializedKey("version") var version: String = "",
    @SerializedKey("serialNumber") var serialNumber: String = "",
    @SerializedKey("port") var port: String = "",
    @SerializedKey("httpsPort") var httpsPort: String = "",
    @SerializedKey("httpPort") var httpPort: String = "",
    @SerializedKey("model") var model: String = "",
    @SerializedKey("netif") var netif: String = "",
    @SerializedKey("hostId") var hostId: String = "",
    @SerializedKey("serviceName") var serviceName: String = "",
    @SerializedKey("host") var host: String = "",
    @SerializedKey("serviceType") var serviceType: String = ""
)
