/*
 * Sets up the process-wide singletons once the process starts. onCreate first installs the default
 * HTTPS socket factory and hostname verifier, then gives the application or its context to the NAS
 * action dispatcher, cache key builder, player manager, network helper, lock-entrance manager and
 * service discovery. Several of these are registered as observers of one another, so the order
 * matters: the player manager must get its context before getContext is read.
 * getStoragePermissions is a separate helper that picks runtime permission names by API level.
 */
package com.velveza.aimusics.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

import unnamed.PlaybackQueueManager;
import unnamed.SslTrustManager;
import unnamed.SessionRenewer;
import unnamed.ConnectionRegistry;
import unnamed.CacheKeyBuilder;
import unnamed.RoleLifecycleCallbacks;
import unnamed.ScopedTransferStrategy;
import unnamed.MultiRoleHandler;
import unnamed.PlayerEventHandler;
import unnamed.LocalDownloadStrategy;
import unnamed.ProgressTicker;
import unnamed.DownloadStrategy;
import unnamed.NasActionDispatcher;
import unnamed.ConnectionState;
import unnamed.PlayerManager;
import unnamed.SslHostnameVerifier;
import unnamed.DownloadController;
import unnamed.SslConfig;
import unnamed.PlayQueueManager;
import unnamed.DownloadQueue;
import unnamed.NasNetworkHelper;
import unnamed.AppUtils;
import unnamed.LockEntranceManager;
import unnamed.ServiceDiscovery;

public final class AiMusicApplication extends Application {
    public static boolean ready = false;
    public static boolean initialized = true;
    /** Set by TaskRunnable type 18 once a URI it checks is in the library. */
    public static boolean hasMatchedUri;

    /**
     * Picks the permissions from the running API level. API 33 and up gets READ_MEDIA_AUDIO alone,
     * API 30–32 gets read access only, and API 29 or lower gets both read and write. For example,
     * on API 31 the second branch returns a one-element array holding READ_EXTERNAL_STORAGE. The i
     * == 29 branch yields the same array as the final branch.
     */
    public static final String[] getStoragePermissions() {
        int i = Build.VERSION.SDK_INT;
        return i >= 33 ? new String[]{"android.permission.READ_MEDIA_AUDIO"} : i >= 30 ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"} : i == 29 ? new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Switch to night mode 2 and re-apply it to every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        // Both defaults apply to every HttpsURLConnection opened later in the process. The two
        // setters run only after the factory and the verifier are both built, so an exception
        // during construction leaves the platform defaults in place and startup continues.
        try {
            int sslMode = SslConfig.mode;
            SSLSocketFactory sSLSocketFactory = AppUtils.createSslSocketFactory(new SslTrustManager(0));
            SslHostnameVerifier hostnameVerifier = new SslHostnameVerifier(1);
            HttpsURLConnection.setDefaultSSLSocketFactory(sSLSocketFactory);
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NasActionDispatcher nasActionDispatcher = NasActionDispatcher.INSTANCE;
        NasActionDispatcher.application = this;
        Lazy configStateFlow = ((SessionRenewer) NasActionDispatcher.lazyStatus.getValue()).observers;
        // The contains check keeps the dispatcher from being added twice to the session renewer's
        // observer list.
        if (!((ArrayList) configStateFlow.getValue()).contains(nasActionDispatcher)) {
            ((ArrayList) configStateFlow.getValue()).add(nasActionDispatcher);
        }

        MultiRoleHandler multiRoleHandler = MultiRoleHandler.getInstance();
        // The multi-role handler is wrapped as activity lifecycle callbacks, so it receives events
        // for every activity in the process.
        registerActivityLifecycleCallbacks(new RoleLifecycleCallbacks(multiRoleHandler));

        CacheKeyBuilder.getInstance().context = getApplicationContext();

        PlayerManager playerManager = PlayerManager.getInstance();
        Context context = getApplicationContext();
        // The context is held weakly. getContext on the following lines reads it back, so this
        // assignment has to come first. The preferences file is named after the package, and
        // isUseTimer is reset to false at each process start.
        playerManager.contextRef = new WeakReference(context);
        playerManager.prefs = playerManager.getContext().getSharedPreferences(playerManager.getContext().getPackageName(), 0);
        playerManager.prefs.edit().putBoolean("isUseTimer", false).apply();
        playerManager.mainHandler = new Handler(Looper.getMainLooper());
        // The player's pendingPosition is seeded from the connection state's current outputMode.
        playerManager.pendingPosition = ConnectionState.getInstance().outputMode;
        playerManager.mediaController = ConnectionRegistry.provider.obtain(playerManager.getContext());
        playerManager.mediaController.listener = new PlayerEventHandler(26, playerManager);
        DownloadQueue downloadQueue = DownloadQueue.getInstance();
        ProgressTicker progressTicker = playerManager.progressTicker;
        // The download queue creates its listener list lazily, so it is created here if still
        // null. The contains check then keeps the ticker from being added twice.
        if (downloadQueue.listeners == null) {
            downloadQueue.listeners = new ArrayList();
        }
        if (!downloadQueue.listeners.contains(progressTicker)) {
            downloadQueue.listeners.add(progressTicker);
        }
        PlayQueueManager.getInstance().addObserver(playerManager);
        ConnectionState.getInstance().addObserver(playerManager);
        playerManager.playbackClient = PlaybackQueueManager.getInstance();

        NasNetworkHelper nasNetworkHelper = NasNetworkHelper.getInstance();
        Context appContext = getApplicationContext();
        nasNetworkHelper.registerNetworkCallback(appContext);
        DownloadController downloadController = DownloadController.holder.get();
        // An existing strategy is kept. Otherwise API 30 and up gets the scoped strategy and older
        // releases get the local one. The controller is then started with whichever strategy is
        // set.
        if (nasNetworkHelper.transferStrategy == null) {
            if (Build.VERSION.SDK_INT >= 30) {
                nasNetworkHelper.transferStrategy = new ScopedTransferStrategy();
            } else {
                nasNetworkHelper.transferStrategy = new LocalDownloadStrategy();
            }
        }
        downloadController.start(appContext, (DownloadStrategy) nasNetworkHelper.transferStrategy);

        // Creates the singleton lazily if none exists. It is then registered both as a process
        // lifecycle observer and as activity lifecycle callbacks, so it sees foreground and
        // background changes as well as each activity.
        LockEntranceManager lockEntranceManager = LockEntranceManager.instance;
        if (lockEntranceManager == null) {
            lockEntranceManager = new LockEntranceManager();
            LockEntranceManager.instance = lockEntranceManager;
        }
        LockEntranceManager.application = this;
        LifecycleOwner processLifecycle = ProcessLifecycleOwner.get();
        processLifecycle.getLifecycle().addObserver(lockEntranceManager);
        registerActivityLifecycleCallbacks(lockEntranceManager);

        ServiceDiscovery serviceDiscovery = ServiceDiscovery.holder.get();
        // Discovery is limited to a single DNS-SD service type. The context and service types are
        // assigned before the object is added as a process lifecycle observer, so both are already
        // set when lifecycle callbacks arrive.
        List serviceTypes = CollectionsKt.listOf("_VELVEZA_ADM._tcp.");
        serviceDiscovery.context = this;
        serviceDiscovery.serviceTypes = serviceTypes;
        processLifecycle.getLifecycle().addObserver(serviceDiscovery);
    }
}
