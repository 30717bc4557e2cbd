package unnamed

import androidx.activity.result.ActivityResultCallback
import com.velveza.library.PermissionHelperActivity

/**
 * The result launchers of PermissionHelperActivity. Kind 0, the system's permission request: each
 * asked permission is recorded as asked, and the pending callback hears 0 when all were granted,
 * else 1 (an interrupted request answers with none, and grants nothing). Kind 1, the
 * battery-optimisation page: its callback hears 0 when the app is now exempt, else 1.
 */
class LauncherCallback<O>(private val activity: PermissionHelperActivity, private val kind: Int) : ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        if (kind == 0) {
            val granted = result as Map<*, *>
            PermissionPrefs.helper.initialize(activity.applicationContext)
            for (permission in granted.keys) {
                PermissionPrefs.addRequestPermissionHistory(permission as String)
            }
            val callback = activity.permissionCallback
            activity.permissionCallback = null
            callback?.onResult(if (granted.isNotEmpty() && granted.values.all { it == true }) 0 else 1)
        } else {
            val callback = activity.batteryOptimizationsCallback
            activity.batteryOptimizationsCallback = null
            callback?.onResult(if (activity.isBatteryOptimizationIgnored()) 0 else 1)
        }
    }
}
