/*
 * Base activity that holds one pending callback for each of two flows, each tied to its own
 * request code. checkPermission requests only the permissions not yet granted and keeps the
 * listener until onRequestPermissionsResult answers. checkBatteryOptimizations keeps its listener,
 * opens a system screen, and onActivityResult calls the listener on return. Each listener is
 * cleared before it runs, so it fires at most once per request.
 */
package com.velveza.library;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that asks for runtime permissions and for the battery-optimisation exemption, and
 * calls back once the user has answered.
 */
public class PermissionHelper extends AppCompatActivity {

	/**
	 * These codes match answers to their flows, so subclasses must not reuse them for their own
	 * requests.
	 */
	private static final int REQUEST_PERMISSION = 7001;
	private static final int REQUEST_BATTERY_OPTIMIZATIONS = 7002;

	public interface OnCheckPermissionDonListener {
		void done(boolean isAllGranted);
	}

	public interface OnCheckBatteryOptimizationsDoneListener {
		void onCheckDone();
	}

	private OnCheckPermissionDonListener mPermissionListener;
	private OnCheckBatteryOptimizationsDoneListener mBatteryListener;

	/** Calls back at once when all are granted, else after the user answers the request. */
	public void checkPermission(String[] permissions, OnCheckPermissionDonListener listener) {
		List<String> missing = new ArrayList<String>();
		for (String p : permissions) {
			if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
				missing.add(p);
			}
		}
		// When nothing is missing, no request is made and the listener runs synchronously, inside
		// this call.
		if (missing.isEmpty()) {
			listener.done(true);
		} else {
			// Only one permission request can be pending at a time. A second call before the
			// answer replaces the listener, and only the newer one is called.
			mPermissionListener = listener;
			ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_PERMISSION && mPermissionListener != null) {
			boolean all = true;
			for (int r : grantResults) {
				// An empty grantResults, as when the request is interrupted, would leave all true.
				// The length check below reports false in that case.
				all &= r == PackageManager.PERMISSION_GRANTED;
			}
			// The listener is cleared before the callback, so the listener can start another check
			// from inside done.
			OnCheckPermissionDonListener listener = mPermissionListener;
			mPermissionListener = null;
			listener.done(all && grantResults.length > 0);
		}
	}

	public boolean checkIsIgnoringBO() {
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		return pm != null && pm.isIgnoringBatteryOptimizations(getPackageName());
	}

	/** Opens the system's exemption request (or, when exempt, its settings) and calls back on return. */
	public void checkBatteryOptimizations(OnCheckBatteryOptimizationsDoneListener listener) {
		mBatteryListener = listener;
		Intent intent = new Intent();
		// When the app is already exempt there is nothing to request, so the general exemption
		// list opens instead.
		if (checkIsIgnoringBO()) {
			intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
		} else {
			intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
			intent.setData(Uri.parse("package:" + getPackageName()));
		}
		startActivityForResult(intent, REQUEST_BATTERY_OPTIMIZATIONS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored, so the listener runs whatever the user chose. It learns the
		// outcome only by calling checkIsIgnoringBO.
		if (requestCode == REQUEST_BATTERY_OPTIMIZATIONS && mBatteryListener != null) {
			OnCheckBatteryOptimizationsDoneListener listener = mBatteryListener;
			mBatteryListener = null;
			listener.onCheckDone();
		}
	}
}
