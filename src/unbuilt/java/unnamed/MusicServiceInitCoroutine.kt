/*
 * Asks the music service to start by emitting a Start connection request.
 */
package unnamed

import com.velveza.aimusics.player.MusicService

private suspend fun MusicService.initPlayerSync() {
    val service = this
    service.connectionFlow.emit(ConnectionRequest.Start)
}
