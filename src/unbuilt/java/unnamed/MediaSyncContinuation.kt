package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class MediaSyncContinuation(
 private val holder: SyncHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stateHolder = holder.stateHolder
        // The flow is built while holding the lock and collected after it is released.
        val hints = stateHolder.lock.withLock {
            // State and its append events are read under the same lock, so the flow is built from
            // one snapshot.
            val state = stateHolder.state
            val events = eventsAsFlow(state.appendEvents)
            StartActionFlow(AppendStartAction(state), events)
        }
        SyncHolder.collectHints(holder, hints, PageLoadType.APPEND)
    }
}
