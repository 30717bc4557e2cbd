package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Ends the NAS session on logout: the NAS forgets the sid, its requests on their way and the
 * session watch stop, and the app no longer signs in with this login by itself.
 */
object SessionCleaner {
    @JvmStatic
    fun clear(context: Context) {
        val loginInfo = AppConfig.loginInfo
        SessionRenewer.instance.reset()
        LoginPreferences.init(context)
        LoginPreferences.prefs?.edit()?.putString("stay_sign_in", "")?.commit()
        if (loginInfo != null) {
            // The session's requests still on their way end with it: their answers would go on without a session.
            // Only here: a second call, with no session left, would cancel the release that the first one sent.
            ApiClient.httpClient().dispatcher().cancelAll()
            val released = loginInfo.clone()
            CoroutineScope(Dispatchers.IO).launch { LoginFlow.releaseSession(released) }
        }
        AppConfig.loginInfo = null
        LoginSession.config = null
    }
}
