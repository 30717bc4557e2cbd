// Stand-in for the data channel library's WebRTC proxy (org.webrtc is not served): the real proxy
// carries the NAS's HTTP traffic over an RTC data channel; this one forwards its local port to the
// NAS's address directly.
package com.velveza.libraryasustordatachannel.proxy

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import kotlin.concurrent.thread

/** A local port (127.0.0.1) that leads to the NAS at targetUrl. */
class VelvezaProxyServer(private val targetUrl: String) {
    private var server: ServerSocket? = null

    /** Starts listening and returns the local port. */
    fun startProxy(): Int {
        val uri = URI(targetUrl)
        val port = if (uri.port > 0) uri.port else if (uri.scheme == "https") 443 else 80
        val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        server = socket
        thread(isDaemon = true, name = "VelvezaProxyServer") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) {
                    try {
                        val remote = Socket()
                        remote.connect(InetSocketAddress(uri.host, port), 10000)
                        thread(isDaemon = true) { pump(client.getInputStream(), remote.getOutputStream(), remote, client) }
                        pump(remote.getInputStream(), client.getOutputStream(), client, remote)
                    } catch (e: IOException) {
                        client.close()
                    }
                }
            }
        }
        return socket.localPort
    }

    fun shutdownProxy() {
        server?.close()
        server = null
    }

    private fun pump(from: InputStream, to: OutputStream, vararg sockets: Socket) {
        try {
            from.copyTo(to)
            to.flush()
        } catch (e: IOException) {
        } finally {
            sockets.forEach { runCatching { it.close() } }
        }
    }
}
