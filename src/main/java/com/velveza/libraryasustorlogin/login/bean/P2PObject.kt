package com.velveza.libraryasustorlogin.login.bean

import com.google.gson.annotations.SerializedName

/**
 * EZ-Connect's answer for a cloud ID: which remote ways to the NAS exist (the web relay, an RTC
 * tunnel), the web relay's URL, the NAS's address behind the tunnel and the tunnel's peer.
 */
class P2PObject {
    @SerializedName("infos")
    private var infos: Infos? = null

    @SerializedName("web_relay_url")
    var webRelayUrl: String? = null

    @SerializedName("nas_url")
    var nasUrl: String? = null

    @SerializedName("rtc_peer_id")
    private var rtcPeerId: String? = null

    @SerializedName("use_rtc_relay")
    private var useRtcRelay: Boolean = false

    fun getInfos(): Infos? = infos

    fun getRtcPeerId(): String = rtcPeerId ?: ""

    fun getUseRtcRelay(): Boolean = useRtcRelay

    class Infos {
        @SerializedName("velveza_rtc")
        private var velvezaRtc: Boolean = false

        @SerializedName("velveza_relay")
        private var velvezaRelay: Boolean = false

        fun isVelvezaRtc(): Boolean = velvezaRtc

        fun isVelvezaRelay(): Boolean = velvezaRelay
    }
}
