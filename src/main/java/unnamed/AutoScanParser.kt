/*
 * Turns a discovered NAS service into an AutoScanInfo: TXT values are decoded as UTF-8 text, and
 * any missing key becomes empty text.
 */
package unnamed

import android.net.nsd.NsdServiceInfo
import com.velveza.libraryasustorautoscan.data.AutoScanInfo

/** Reads what a NAS announces on the LAN (its DNS-SD TXT record) into an AutoScanInfo. */
object AutoScanParser {
    @JvmStatic
    fun parse(info: NsdServiceInfo): AutoScanInfo? {
        // A service without a host address yields null instead of an AutoScanInfo.
        val host = info.host?.hostAddress ?: return null
        // A key announced without a value maps to empty text.
        val attributes = info.attributes.mapValues { (_, value) -> value?.toString(Charsets.UTF_8) ?: "" }
        // Only "1" or any casing of "true" counts as on; a missing key counts as off.
        fun flag(key: String) = attributes[key].let { it == "1" || it.equals("true", true) }
        // The TXT port wins when non-empty; otherwise the service's own port is used, e.g. "" with
        // port 8000 gives "8000".
        return AutoScanInfo(
            isHttpsEnabled = flag("isHttpsEnabled"),
            isHttpEnabled = flag("isHttpEnabled"),
            isCanSuspend = flag("isCanSuspend"),
            isCanWol = flag("isCanWol"),
            version = attributes["version"] ?: "",
            serialNumber = attributes["serialNumber"] ?: "",
            port = attributes["port"]?.takeIf { it.isNotEmpty() } ?: info.port.toString(),
            httpsPort = attributes["httpsPort"] ?: "",
            httpPort = attributes["httpPort"] ?: "",
            model = attributes["model"] ?: "",
            netif = attributes["netif"] ?: "",
            hostId = attributes["hostId"] ?: "",
            serviceName = info.serviceName ?: "",
            host = host,
            serviceType = info.serviceType ?: "",
        )
    }
}
