/*
 * When status is 3, calls the session interceptor's update with its own target and returns Unit,
 * or returns null if there is no session. Any other status suspends for three minutes and then
 * returns Unit.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun TimeoutCheckCoroutine(monitor: RtspResponse): Unit? {
    if (monitor.status == 3) {
        val firstSession = monitor.session as RtspSession? ?: return null

        val sessionManager: RtspInterceptor = firstSession.interceptor

        sessionManager.update(sessionManager.target)
        return Unit
    }

    // Wait 180000 ms (3 minutes)
    delay(180_000)
    return Unit
}
