package unnamed

import androidx.paging.LoadType
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.withLock

/**
 * Builds the hint flow of the current state while holding the state lock,
 * then collects it as [LoadType.PREPEND].
 */
suspend fun SyncHolder.collectContinuation() {
    val holder = mAppHelper
    // The lock covers only building the flow. resendPrependHint runs when collection starts, after
    // the lock is released.
    val hints = holder.mRemoteMutex.withLock {
        val state = holder.state
        state.hintChannel.consumeAsFlow().onStart {
            state.resendPrependHint()
        }
    }
    collectHints(hints, LoadType.PREPEND)
}
