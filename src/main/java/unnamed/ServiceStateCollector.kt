package unnamed

import com.velveza.aimusics.player.MusicService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

/**
 * 在 [MusicService] 的 sessionFlow 上以空收集器呼叫一次。
 */
class ServiceStateCollector(private val service: MusicService, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collect()
    }

    suspend fun collect() {
        // Collects once with a no-op collector and returns nothing.
        service.sessionFlow.collect()
    }
}
