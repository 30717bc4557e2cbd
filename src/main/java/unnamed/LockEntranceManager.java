package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The passcode lock (the passcode library's manager). It keeps whether the lock is on and the
 * passcode's key (a SHA-256 digest in private preferences), and, registered on the process
 * lifecycle and as the application's activity callbacks, asks for the passcode whenever the app
 * comes to the foreground while the lock is on.
 */
public final class LockEntranceManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static LockEntranceManager instance;
    public static Application application;

    public static final String PREFS = "lib_passcode_lock";
    public static final String KEY_ENABLED = "LOCK_ENTRANCE_STATUS";
    public static final String KEY_CHAIN = "LOCK_ENTRANCE_KEY";
    public static final String KEY_BIOMETRIC = "LOCK_ENTRANCE_BIOMETRIC";

    /** The activity on top, which starts the passcode check. */
    public Activity currentActivity;

    public static LockEntranceManager getInstance() {
        if (instance == null) {
            instance = new LockEntranceManager();
        }
        return instance;
    }

    public SharedPreferences prefs() {
        Context context = application != null ? application : currentActivity;
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Runs a task against the lock's state (LockEntranceTask refreshes a screen). */
    public void run(Runnable task) {
        task.run();
    }

    public boolean isLockEntranceEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false) && prefs().getString(KEY_CHAIN, null) != null;
    }

    /** Turns the lock on or off; turning it off forgets the passcode. */
    public void setLockEntranceStatusWithSaveKeyChain(boolean enabled) {
        SharedPreferences.Editor editor = prefs().edit().putBoolean(KEY_ENABLED, enabled);
        if (!enabled) {
            editor.remove(KEY_CHAIN).remove(KEY_BIOMETRIC);
        }
        editor.apply();
    }

    public void setLockEntranceStatusKey(String key) {
        prefs().edit().putString(KEY_CHAIN, digest(key)).apply();
    }

    public boolean verifyTheKeyChainIsTheSameKey(String key) {
        String saved = prefs().getString(KEY_CHAIN, null);
        return saved != null && saved.equals(digest(key));
    }

    public boolean isBiometricEnabled() {
        return prefs().getBoolean(KEY_BIOMETRIC, false);
    }

    public void setBiometricEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_BIOMETRIC, enabled).apply();
    }

    static String digest(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app came to the foreground: with the lock on, the passcode is asked for first. */
    @Override
    public void onStart(LifecycleOwner owner) {
        Activity top = currentActivity;
        if (!isLockEntranceEnabled() || top instanceof LockedVerifyActivity || top instanceof LockedEditActivity) {
            return;
        }
        Intent intent = new Intent(top != null ? top : application, LockedVerifyActivity.class);
        intent.putExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE", "LOCK_ENTRANCE_STATUS_VERIFY");
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            top.startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
