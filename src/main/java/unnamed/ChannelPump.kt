/*
 * Pumps values from a producer into a FlowCollector: run launches the producer in the given scope
 * over a rendezvous channel, emits each received item in order, and cancels the producer job once
 * the channel closes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ChannelPump(
    private val collector: FlowCollector<Any?>,
    private val producer: suspend (SendChannel<Any?>) -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        val channel = Channel<Any?>(0)
        val job = scope.launch { producer(channel) }
        val iterator = channel.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            collector.emit(item)
        }
        job.cancel(null)
    }
}
