package org.wordpress.passcodelock;

import android.app.Application;

/**
 * Stand-in for the passcode-lock library (not served): holds the app's lock.
 */
public class AppLockManager {
	private static AppLockManager instance;
	private DefaultAppLock currentAppLock;

	public static synchronized AppLockManager getInstance() {
		if (instance == null) {
			instance = new AppLockManager();
		}
		return instance;
	}

	/** Starts the default lock: from now on a set passcode is asked for when the app comes back. */
	public void enableDefaultAppLockIfAvailable(Application app) {
		if (currentAppLock == null) {
			currentAppLock = new DefaultAppLock(app);
			currentAppLock.enable();
		}
	}

	public DefaultAppLock getCurrentAppLock() {
		return currentAppLock;
	}
}
