/*
 * Wraps a collector so that each value waits while the session's isPaused is true, then passes it
 * on unchanged to the wrapped collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield

class GatedFlow(
    private val source: FlowCollector<LoadEvent>,
    private val gate: PlayerSession,
) : FlowCollector<LoadEvent> {
    override suspend fun emit(value: LoadEvent) {
        if (gate.isPaused.value) {
            yield()
            // Hold the value back until the gate opens again
            gate.isPaused.first { !it }
        }
        source.emit(value)
    }

}
