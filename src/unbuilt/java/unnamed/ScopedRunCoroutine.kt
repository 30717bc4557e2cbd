/*
 * Runs block with the calling scope as receiver on Dispatchers.Main.immediate, which skips
 * redispatch when already on the main thread, and returns once block finishes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.ScopedRunCoroutine(
    original: ScopeContext,
    scope: ScopeState,
    block: suspend CoroutineScope.() -> Unit
) {
    val outerScope = this

    withContext(Dispatchers.Main.immediate) {
        outerScope.block()
    }
}
