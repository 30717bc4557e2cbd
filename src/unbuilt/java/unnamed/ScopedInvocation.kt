/*
 * Runs the body with a MutableStateValue tied to the state holder and the caller's coroutine
 * context.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ScopedInvocation(
    private val body: suspend (MutableStateValue) -> Unit,
    private val source: StateHolder
) {
    suspend operator fun invoke(scope: CoroutineScope){
        body(MutableStateValue(source, scope.coroutineContext))
    }
}
