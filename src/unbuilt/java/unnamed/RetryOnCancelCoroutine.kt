package unnamed

import java.util.concurrent.CancellationException

suspend fun RetryOnCancelCoroutine(
    retryPolicy: RetryPolicy,
    initialInput: EventScope,
    action: suspend (EventScope) -> Unit
) {
    // Repeats the action until the policy reports inactive, waiting for idle after each run.
    while (retryPolicy.isActive()) {
        try {
            action(initialInput)
            initialInput.awaitIdle(Mode.Final)
        } catch (cause: CancellationException) {
            // A cancelled run is only retried while the policy is still active.
            if (retryPolicy.isActive()) {
                initialInput.awaitIdle(Mode.Final)
            } else {
                // Cancellation propagates once retrying stops.
                throw cause
            }
        }
    }
}
