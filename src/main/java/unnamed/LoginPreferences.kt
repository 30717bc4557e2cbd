package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The login library's preferences: "stay_sign_in" holds "hostId/account" of the login the app
 * signs in with again at its next start; empty after a logout.
 */
object LoginPreferences {
    @JvmField
    var prefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("velveza_login", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun initialize(context: Context) = init(context)

    @JvmStatic
    val instance: LoginPreferences get() = this

    val preferences: SharedPreferences? get() = prefs

    /** hostId and account of the login to sign in with again, or null. */
    @JvmStatic
    fun staySignIn(): List<String>? {
        val value = prefs?.getString("stay_sign_in", "") ?: ""
        val parts = value.split("/")
        return if (parts.size == 2 && parts[0].isNotEmpty() && parts[1].isNotEmpty() && value != "null/null") parts else null
    }
}
