package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The login library's password store: the password of each saved login, by host id and account,
 * kept apart from the saved-server databases (which keep it empty).
 */
object CredentialStore {
    private var prefs: SharedPreferences? = null

    @JvmStatic
    val instance: CredentialStore get() = this

    @JvmStatic
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("velveza_login_credentials", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun save(hostId: String?, account: String?, password: String?) {
        prefs?.edit()?.putString("$hostId/$account", password ?: "")?.apply()
    }

    @JvmStatic
    fun savePassword(hostId: String?, account: String?, password: String?) = save(hostId, account, password)

    @JvmStatic
    fun getPassword(hostId: String?, account: String?): String = prefs?.getString("$hostId/$account", "") ?: ""

    @JvmStatic
    fun remove(hostId: String?, account: String?) {
        prefs?.edit()?.remove("$hostId/$account")?.apply()
    }
}
