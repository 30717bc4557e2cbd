/*
 * Sets up process-wide singletons once when the application process starts, and exposes the
 * storage permissions that apply to the running platform level. Startup forces dark mode and runs
 * the bootstrap, then registers activity lifecycle callbacks for tracking and monitoring. It then
 * gives the player controller its context, preferences, main-thread handler, settings state,
 * player and callback listener, and subscribes it to network and settings changes. After that it
 * picks a network client factory by SDK level, starts the network manager only if it has not
 * already started, and installs the lock manager on both the process lifecycle and the activity
 * callbacks. The order matters: the controller's context reference is set before anything calls
 * getContext, and the client factory is chosen before the network manager starts.
 */
package com.velveza.aimusics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.velveza.aimusics.cast.CastManager;
import com.velveza.aimusics.player.PlayerCallbacks;
import com.velveza.aimusics.player.PlayerController;
import com.velveza.aimusics.player.PlayerFactory;
import com.velveza.aimusics.player.PlayerStateCallback;
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppBootstrap;
import unnamed.ActivityLifecycleAdapter;
import unnamed.ActivityMonitor;
import unnamed.ActivityTracker;
import unnamed.AppHelper;
import unnamed.AppSettings;
import unnamed.ClientFactory;
import unnamed.ClientLegacy;
import unnamed.ClientRegistry;
import unnamed.ClientV30;
import unnamed.ContextHolder;
import unnamed.NetworkManager;
import unnamed.NetworkState;
import unnamed.Client;

public class Global extends Application {
    public static boolean initialized = true, pendingLaunch= false;

    /**
     * API 33+ asks only for READ_MEDIA_AUDIO, API 30–32 only for read access, and API 29 and lower
     * for read plus write; the last two branches return the same pair.
     */
    public static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{android.Manifest.permission.READ_MEDIA_AUDIO};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};
        } else if(Build.VERSION.SDK_INT==Build.VERSION_CODES.Q){
            return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }else{
            return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * Application.onCreate runs before any activity, service or receiver of the process is
     * created.
     */
    @Override public final void onCreate() {
        super.onCreate();

        // Force night mode and re-apply it to every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        // A bootstrap failure is only printed, and the rest of startup still runs.
        try {
            AppBootstrap.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityTracker.getInstance();
        ActivityTracker.contextHolder = new ContextHolder(this);
        // Unregistering first keeps the same static callbacks object from being registered twice,
        // which would deliver every lifecycle event twice.
        unregisterActivityLifecycleCallbacks(ActivityTracker.lifecycleCallbacks);
        registerActivityLifecycleCallbacks(ActivityTracker.lifecycleCallbacks);
        ActivityMonitor monitor = ActivityMonitor.getInstance();

        // This adapter is created fresh on each call, with no duplicate check.
        registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter(monitor));
        AppHelper.getInstance().context = getApplicationContext();
        PlayerController controller = PlayerController.getInstance();
        // This must come before the getContext calls on the next line. The context is held weakly,
        // so the controller does not keep it alive.
        controller.contextRef = new WeakReference<>(getApplicationContext());
        (controller.preferences = controller.getContext().getSharedPreferences(controller.getContext().getPackageName(), Context.MODE_PRIVATE))
                .edit().putBoolean("isUseTimer", false).apply();
        // Work posted through this handler runs on the main (UI) thread.
        controller.handler = new Handler(Looper.getMainLooper());
        controller.settingsState = AppSettings.getInstance().state;
        (controller.player = PlayerFactory.Companion.getInstance(controller.getContext())).stateCallback = new PlayerStateCallback(controller);
        PlayerCallbacks callbacks = PlayerCallbacks.getInstance();
        PlayerCallbacks.Listener listener = controller.playerListener;
        // The listener list is created lazily, and the contains check keeps the controller's
        // listener from being added more than once.
        if (callbacks.listeners == null) {
            callbacks.listeners = new ArrayList<>();
        }
        if (!callbacks.listeners.contains(listener)) {
            callbacks.listeners.add(listener);
        }
        NetworkState.getInstance().addObserver(controller);
        AppSettings.getInstance().addObserver(controller);
        controller.castManager = CastManager.getInstance();
        ClientRegistry clientRegistry = ClientRegistry.getInstance();
        Context appContext = getApplicationContext();
        NetworkManager networkManager = NetworkManager.getInstance();
        // Pick the client implementation matching the platform level once
        if (clientRegistry.clientFactory == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                clientRegistry.clientFactory = new ClientV30();
            } else {
                clientRegistry.clientFactory = new ClientLegacy();
            }
        }
        ClientFactory<Client> factory = clientRegistry.clientFactory;
        // The static factory is reassigned on every pass, even when the manager is already
        // started.
        NetworkManager.factory = factory;
        if (!networkManager.started) {
            // The flag is set before init is called, so a later pass skips init even if this one
            // threw.
            networkManager.started = true;
            networkManager.init(appContext.getApplicationContext());
        }
        VelvezaLockManager passcodeLockManager = VelvezaLockManager.instance;
        // The lock manager is created only when no instance exists yet.
        if (passcodeLockManager == null) {
            passcodeLockManager = new VelvezaLockManager(0);
            VelvezaLockManager.instance = passcodeLockManager;
        }
        VelvezaLockManager.application = this;
        // The same lock manager object receives process foreground and background events and
        // per-activity callbacks.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(passcodeLockManager);
        registerActivityLifecycleCallbacks(passcodeLockManager);

    }
}
