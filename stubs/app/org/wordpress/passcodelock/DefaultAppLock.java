package org.wordpress.passcodelock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Stand-in for the passcode-lock library (not served): keeps the passcode (its SHA-256) in the app's
 * preferences and, when an activity of the app resumes after the app was left for more than
 * TIMEOUT_MS, shows PasscodeUnlockActivity first, except for the disabled activities.
 */
public class DefaultAppLock implements Application.ActivityLifecycleCallbacks {
	public static final long TIMEOUT_MS = 2000;
	private static final String PREFS = "passcode_lock";

	private final Application app;
	private String[] disabledActivities = {};
	private long lastPaused = 0;
	private boolean started = false;

	public DefaultAppLock(Application app) {
		this.app = app;
	}

	public void enable() {
		app.registerActivityLifecycleCallbacks(this);
	}

	public void setDisabledActivities(String[] names) {
		disabledActivities = names;
	}

	public boolean isPasswordLocked() {
		return prefs().contains("hash");
	}

	public void setPassword(String password) {
		if (password == null) {
			prefs().edit().remove("hash").apply();
		} else {
			prefs().edit().putString("hash", hash(password)).apply();
		}
	}

	public boolean verifyPassword(String password) {
		return hash(password).equals(prefs().getString("hash", null));
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences(PREFS, 0);
	}

	private static String hash(String password) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		boolean away = !started || System.currentTimeMillis() - lastPaused > TIMEOUT_MS;
		started = true;
		if (activity instanceof PasscodeUnlockActivity || activity instanceof PasscodePreferencesActivity
				|| Arrays.asList(disabledActivities).contains(activity.getClass().getSimpleName())) {
			return;
		}
		if (away && isPasswordLocked() && !PasscodeUnlockActivity.verified) {
			activity.startActivity(new Intent(activity, PasscodeUnlockActivity.class));
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		lastPaused = System.currentTimeMillis();
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (System.currentTimeMillis() - lastPaused > TIMEOUT_MS) {
			PasscodeUnlockActivity.verified = false;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
