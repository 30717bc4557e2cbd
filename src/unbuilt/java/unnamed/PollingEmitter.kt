/*
 * Emits queued items to the collector until poll returns null.
 */
package unnamed

class PollingEmitter (
    private val source: ItemQueue
) {
    suspend operator fun invoke(collector: ItemCollector) {
        while (true) {
            collector.emit(source.poll() ?: break)
        }
    }
}
