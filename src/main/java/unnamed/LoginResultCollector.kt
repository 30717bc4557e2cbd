package unnamed

import com.velveza.aimusics.player.MusicService
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * The end of Android Auto's automatic login (AutoLoginLoader): a login that succeeded becomes the
 * app's session, so the menus list the NAS; a failed one is shown on the media session as its
 * error.
 */
class LoginResultCollector(
    private val scope: CoroutineScope,
    private val service: MusicService,
) : FlowCollector<LoginStatusEvent> {
    override suspend fun emit(value: LoginStatusEvent) {
        when (value) {
            is LoginStatusEvent.LoginSuccess -> withContext(Dispatchers.Main) {
                LoginSession.onLoginSuccess(service, value, LoginConfig())
            }
            is LoginStatusEvent.LoginFailed -> withContext(Dispatchers.Main) {
                PlayerSession.lock.getPlayerSession(service)
                PlayerSession.setCustomPlaybackState(value.errorCode, ChangeCounter.getErrorMessage(service, value.errorCode))
            }
            else -> {}
        }
    }
}
