/*
 * Keeps re-running a login flow while the coroutine is active and stored login info exists,
 * waiting 3 seconds before each attempt. collect suspends until that flow completes, so attempts
 * never overlap. Background login events update a local retry holder: the count resets to zero
 * when the event may be logged in, is capped at MAX_CONNECT_RETRY_COUNT, and otherwise copies the
 * event's count.
 */
package unnamed

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun LoginRepository.loginWithRetry() {
    val currentRetryState = RetryHolder()
    while (true) {

        // Checked on every pass so cancellation ends the loop; delay also throws on cancellation.
        if (!currentCoroutineContext().isActive) return
        delay(3000)

        // Read again on every pass; once the login info is null, the loop ends.
        val loginInfo = AppConfig.loginInfo ?: return
        LoginFlow().createLoginFlow(application, loginInfo,
            LoginConfig().apply {
                isSwitch = true
                loginType = "soundsgood"
                isAutoSwitch = true
                connectRetry = 4
                mdnsRetry = true
                delayBetweenRetry = 4
                passiveMode = true
            }
        ).collect { event ->
            if (!currentCoroutineContext().isActive) return@collect
            when (event) {
                is ApplicationEvent.LoginForegroundEvent -> {
                }
                is ApplicationEvent.LoginBackgroundEvent -> {
                    currentRetryState.requestDelay = DELAY_BETWEEN_RETRY_MS
                    if (event.maybeLoggedIn)
                        currentRetryState.retryCount = 0
                    else if (event.retryCount > MAX_CONNECT_RETRY_COUNT)
                        currentRetryState.retryCount = MAX_CONNECT_RETRY_COUNT
                    else
                        currentRetryState.retryCount = event.retryCount
                }
                else -> {
                }
            }
        }
    }
}
