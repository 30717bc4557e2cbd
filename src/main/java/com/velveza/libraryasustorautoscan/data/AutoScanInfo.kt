/*
 * Gson-mapped record describing a networked storage device found by scanning: HTTP and HTTPS
 * availability, suspend and isCanWol capability flags, ports, and identifying strings.
 */
package com.velveza.libraryasustorautoscan.data

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin also generates a no-arg constructor. Ports are kept as
 * strings, so callers must parse them, and an empty string marks an unset value.
 */
data class AutoScanInfo(
    @SerializedName("isHttpsEnabled") var isHttpsEnabled: Boolean = false,
    @SerializedName("isHttpEnabled") var isHttpEnabled: Boolean = false,
    @SerializedName("isCanSuspend") var isCanSuspend: Boolean = false,
    @SerializedName("isCanWol") var isCanWol: Boolean = false,
    @SerializedName("version") var version: String = "",
    @SerializedName("serialNumber") var serialNumber: String = "",
    @SerializedName("port") var port: String = "",
    @SerializedName("httpsPort") var httpsPort: String = "",
    @SerializedName("httpPort") var httpPort: String = "",
    @SerializedName("model") var model: String = "",
    @SerializedName("netif") var netif: String = "",
    @SerializedName("hostId") var hostId: String = "",
    @SerializedName("serviceName") var serviceName: String = "",
    @SerializedName("host") var host: String = "",
    @SerializedName("serviceType") var serviceType: String = ""
)
