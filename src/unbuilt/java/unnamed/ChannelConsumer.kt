/*
 * Consumes Unit signals from a channel. For each one it clears SnapshotSignal.pending, checks
 * under SnapshotStore.lock whether the current snapshot holds changes, and applies them if so.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import java.util.concurrent.CancellationException

class ChannelConsumer(private val channel: Channel<Unit>) {
    suspend fun run() {
        try {
            val iterator = channel.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                SnapshotSignal.pending.set(false)
                val hasChanges = synchronized(SnapshotStore.lock) {
                    SnapshotStore.current.changes?.isNotEmpty() ?: false
                }
                if (hasChanges) {
                    SnapshotStore.applyChanges()
                }
            }
        } catch (t: Throwable) {
            // On failure the channel is cancelled, wrapping any non-cancellation error with the
            // original as cause, and the error is rethrown.
            channel.cancel(t as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed").also {
                it.initCause(t)
            })
            throw t
        }
        channel.cancel(null)
    }
}
