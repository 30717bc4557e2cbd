// Stand-in for the data channel library's registry of RTC peers (org.webrtc is not served): the
// stand-in proxy needs no peer, so it keeps the listeners the app registers and never drops a peer.
package com.velveza.libraryasustordatachannel.model

import android.content.Context

object RtcRepository {
    private val listeners = HashMap<String, Any>()
    private var context: Context? = null

    /** The registry itself, under the name the login library reads it by. */
    val shared: RtcRepository get() = this

    fun bind(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun clearAll() {
        listeners.clear()
    }

    @JvmStatic
    fun mappedPeerListener(peerId: String, listener: Any) {
        listeners[peerId] = listener
    }

    @JvmStatic
    fun removePeerListener(peerId: String) {
        listeners.remove(peerId)
    }

    @JvmStatic
    fun closePeer(peerId: String) {
        listeners.remove(peerId)
    }
}
