/*
 * Registers a callback bound to this scope with the handler before running the block on this
 * scope.
 */
package unnamed

internal suspend fun TaskScope.stateCollector(
    handler: ScopeHandler,
    block: suspend (TaskScope) -> Unit,
) {
    handler.handle(ScopeCallback(4, this))
    block(this)
}
