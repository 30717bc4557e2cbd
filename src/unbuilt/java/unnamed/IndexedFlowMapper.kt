/*
 * Passes collected values to an upstream loader in one of two modes, chosen by which constructor
 * overload is used, and both modes share a mutable Counter. Mode 1 tags each value with
 * counter.next and then increments it. Mode 0 unwraps IndexedValue and forwards only values whose
 * index is newer.
 */
package unnamed

class IndexedFlowMapper : CoroutineLoader {
    val mode: Int
    val upstream: CoroutineLoader
    val counter: Counter

    // mode 0: forwards only values whose index is past the last forwarded one
    constructor(counter: Counter, upstream: CoroutineLoader) {
        this.mode = 0
        this.counter = counter
        this.upstream = upstream
    }

    // mode 1: wraps every value together with a running index
    constructor(upstream: CoroutineLoader, counter: Counter) {
        this.mode = 1
        this.upstream = upstream
        this.counter = counter
    }

    override suspend fun collect(value: Any?) {
        when (mode) {
            0 -> emitFiltered(value as IndexedValue<Any?>)
            else -> {
                val next = counter.next
                counter.next = next + 1

                // Incrementing past Int.MAX_VALUE wraps to a negative number, and the counter has
                // already moved on by the time this throws.
                if (next < 0) {
                    throw ArithmeticException("Index overflow has happened")
                }

                upstream.collect(IndexedValue(next, value))
            }
        }
    }

    suspend fun emitFiltered(v: IndexedValue<Any?>) {
        // For example, with counter.next at 3, an index of 3 is dropped, while an index of 5 is
        // forwarded and sets next to 5.
        if (v.index > counter.next) {
            upstream.collect(v.value)
            counter.next = v.index
        }
    }
}
