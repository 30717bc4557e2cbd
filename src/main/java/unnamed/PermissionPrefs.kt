package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Which runtime permissions the app has asked for once. Android does not tell "never asked" from
 * "denied for good" (neither shows a rationale); a permission in this history that is denied
 * without a rationale can only be granted in the system settings.
 */
class PermissionPrefs private constructor() {
    fun initialize(context: Context) {
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences("permission_history", Context.MODE_PRIVATE)
        }
    }

    companion object {
        @JvmField
        val helper = PermissionPrefs()

        private var prefs: SharedPreferences? = null

        @JvmStatic
        fun addRequestPermissionHistory(permission: String) {
            prefs?.edit()?.putBoolean(permission, true)?.apply()
        }

        @JvmStatic
        fun hasRequestPermissionHistory(permission: String): Boolean = prefs?.getBoolean(permission, false) ?: false
    }
}
