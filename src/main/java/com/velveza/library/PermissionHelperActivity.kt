/*
 * Base activity that offers runtime-permission and battery-optimization requests through two
 * activity-result launchers. Both launchers are lateinit and are only assigned in onCreate, so
 * either request method called before onCreate throws UninitializedPropertyAccessException. Each
 * request stores the caller's Action in a public field and then fires its launcher. Outcomes reach
 * callers as Action.onResult codes.
 */
package com.velveza.library

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.velveza.aimusics.BaseActivity
import unnamed.Action
import androidx.core.content.ContextCompat
import unnamed.LauncherCallback
import unnamed.PermissionPrefs
import unnamed.PermissionRequestAction
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultLauncher

open class PermissionHelperActivity : AppCompatActivity() {

    companion object {
        const val NONE = 0
    }

    /**
     * Assigned in onCreate, which runs before the activity is started, as AndroidX requires for
     * registerForActivityResult.
     */
    lateinit var mPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    var permissionCallback: Action? = null
    lateinit var mBatteryOptimizationsResultLauncher: ActivityResultLauncher<Intent>
    var batteryOptimizationsCallback: Action? = null

    /** The relay notice of a screen: shown while the NAS is reached through the relay (BaseActivity's VisibilityAware). */
    open fun onSessionStateChanged(isExpired: Boolean) {
    }

    /**
     * Asks PowerManager whether this app's own package is on the battery-optimization exemption
     * list.
     */
    fun isBatteryOptimizationIgnored(): Boolean {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(packageName)
    }

    fun requestIgnoreBatteryOptimization(callback: Action){
        batteryOptimizationsCallback = callback
        val intent = Intent()
        // An already exempt app gets the general exemption settings screen. Otherwise it gets the
        // per-app request, addressed by a URI such as "package:com.example.app".
        if (isBatteryOptimizationIgnored()) {
            intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
        } else {
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:" + packageName)
        }
        mBatteryOptimizationsResultLauncher.launch(
            intent,
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPermissionResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            LauncherCallback(this, 0)
        ) as ActivityResultLauncher<Array<String>>

        mBatteryOptimizationsResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            LauncherCallback(this, 1)
        ) as ActivityResultLauncher<Intent>


    }

    // Reports 0 when every permission is already granted, 2 when a rationale should be shown.
    fun requestPermissions(permissions: Array<String>, callback: Action) {
        val prefsHelper = PermissionPrefs.helper
        // Permissions already granted are recorded in the request history and skipped. Only the
        // first permission that is not granted decides what happens next.
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED) {
                prefsHelper.initialize(applicationContext)
                PermissionPrefs.addRequestPermissionHistory(it)
                return@forEach
            } else if (shouldShowRequestPermissionRationale(it)) {
                prefsHelper.initialize(applicationContext)
                PermissionPrefs.addRequestPermissionHistory(it)
                callback.onResult(2)
                return
            } else {
                // The cast requires the activity to be a BaseActivity, or it throws. The launch
                // passes the whole array, including permissions that were already granted.
                permissionCallback = PermissionRequestAction((this as BaseActivity), it, callback)
                mPermissionResultLauncher.launch(permissions, null)
                return
            }
        }

        // Also reached at once for an empty array.
        callback.onResult(0)
    }

}
