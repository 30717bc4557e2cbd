package unnamed

import kotlin.jvm.internal.Ref

/**
 * Invokes [source] with the value currently held by [holder].
 */
class ResultForwarder(
    private val source: suspend (Any?) -> Any?,
    private val holder: Ref.ObjectRef<Any?>,
) {
    /**
     * holder.element is read at call time, not at construction.
     */
    suspend fun forward(): Any? {
        return source(holder.element)
    }
}
