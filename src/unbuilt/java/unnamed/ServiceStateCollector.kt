package unnamed

import com.velveza.aimusics.player.MusicService

/**
 * 在 [MusicService] 的 sessionFlow 上以 [j23.j] 呼叫一次。
 */
class ServiceStateCollector(private val service: MusicService) {
    suspend fun collect() {
        // Makes one call with j23.j and returns nothing.
        service.sessionFlow.a(j23.j)
    }
}
