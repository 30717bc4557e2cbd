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
        // The session's requests still on their way end with it: their answers would go on without a session.
        // Only where there is a session to end: a second call would cancel the release that the first one sent.
        if (loginInfo != null) ApiClient.httpClient().dispatcher().cancelAll()
        SessionRenewer.instance.reset()
        LoginPreferences.init(context)
        LoginPreferences.prefs?.edit()?.putString("stay_sign_in", "")?.commit()
        if (loginInfo != null) {
            val released = loginInfo.clone()
            CoroutineScope(Dispatchers.IO).launch { LoginFlow.releaseSession(released) }
        }
        AppConfig.loginInfo = null
        LoginSession.config = null
    }
}
