/*
 * Runs the task's load in the caller's scope, passing listener along.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadSort(
    task: SortSource,
    listener: SortAction,
) = task.load(this, listener)
