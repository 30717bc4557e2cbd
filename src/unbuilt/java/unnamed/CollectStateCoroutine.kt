/*
 * Each time the process lifecycle reaches STARTED, runs StateCollectLambda for the collector and
 * cancels it when the lifecycle drops below STARTED. repeatOnLifecycle suspends until this
 * coroutine is cancelled.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CollectStateCoroutine(
    @JvmField val collector: StateCollector,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val owner = ProcessLifecycleOwner.get()
        val block = StateCollectLambda(this.collector, null)
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}
