package com.velveza.aimusics.player;

import android.content.Intent;
import android.media.AudioTrack;
import android.media.Spatializer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.d;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AnalyticsReleaseTask;
import unnamed.AudioFocusHelper;
import unnamed.AudioLibrary;
import unnamed.AudioUtils;
import unnamed.AutoLockedLoader;
import unnamed.AutoLoginLoader;
import unnamed.AutoMediaHelper;
import unnamed.BackgroundDispatcher;
import unnamed.BandwidthEstimator;
import unnamed.BrowseResult;
import unnamed.BrowserRootEntry;
import unnamed.BrowserServiceImpl;
import unnamed.CallbackDispatcher;
import unnamed.ChangeCounter;
import unnamed.CommonUtils;
import unnamed.ConfigStateFlow;
import unnamed.ConnectionFlowAction;
import unnamed.ConnectionFlowEmitter;
import unnamed.ConnectionRegistry;
import unnamed.ConnectionState;
import unnamed.CoroutineDispatcher;
import unnamed.CueConstants;
import unnamed.DefaultBandwidthEstimator;
import unnamed.DefaultDispatchers;
import unnamed.DownloadController;
import unnamed.DownloadListener;
import unnamed.DownloadQueue;
import unnamed.Flow;
import unnamed.FlowUtils;
import unnamed.FlowWrapper;
import unnamed.HolderCallback;
import unnamed.IndexedRunnable;
import unnamed.Intrinsics;
import unnamed.JobHandle;
import unnamed.LaunchedJob;
import unnamed.LibraryInfo;
import unnamed.ListenerEntry;
import unnamed.LoadChildrenCoroutine;
import unnamed.LoginManager;
import unnamed.LoopHandler;
import unnamed.MainDispatcher;
import unnamed.MediaSessionHolder;
import unnamed.MediaStoreObserver;
import unnamed.MusicBinder;
import unnamed.NotificationController;
import unnamed.NotificationHolder;
import unnamed.NotificationState;
import unnamed.PlatformUtil;
import unnamed.PlayQueueManager;
import unnamed.PlaybackInternal;
import unnamed.PlaybackSnapshot;
import unnamed.PlaybackStateCollector;
import unnamed.PlayerAnalyticsCollector;
import unnamed.PlayerComponent;
import unnamed.PlayerCore;
import unnamed.PlayerErrorEvent;
import unnamed.PlayerManager;
import unnamed.PlayerSession;
import unnamed.PlaylistSelection;
import unnamed.ProgressTicker;
import unnamed.ReleasedCondition;
import unnamed.SafeFlowCollector;
import unnamed.ServiceCallback;
import unnamed.ServiceScope;
import unnamed.ServiceStateCollector;
import unnamed.SessionCallback;
import unnamed.SessionConnector;
import unnamed.SessionController;
import unnamed.SessionFlowAction;
import unnamed.SessionFlowEmitter;
import unnamed.SessionPlayerListener;
import unnamed.SessionProvider;
import unnamed.SessionState;
import unnamed.SpatializerListener;
import unnamed.SpatializerWrapper;
import unnamed.StateChecks;
import unnamed.SwitchingCallback;
import unnamed.TrackSelectorImpl;
import unnamed.UiDispatcher;
import unnamed.VisibilityAware;

/**
 * Media browser service. Browser binds get the MediaBrowserServiceCompat binder, and all other
 * binds get MusicBinder.
 */
public final class MusicService extends MediaBrowserServiceCompat implements VisibilityAware {
    public static final int DEFAULT_VALUE = 0;
    public MediaStoreObserver mediaObserver;
    public final DownloadListener mediaListener = new DownloadListener(DEFAULT_VALUE, this);
    public boolean isStarted;
    public SwitchingCallback pendingCommand;
    /**
     * Package names allowed to browse. Any other caller gets the "VELVEZA_AUTO_NULL" root.
     */
    public final ArrayList rootIds = PlaylistSelection.arrayListOf(new String[]{"com.google.android.projection.gearhead", "com.google.android.googlequicksearchbox"});
    public final MusicBinder binder = new MusicBinder(this);
    public final SafeFlowCollector connectionFlow;
    public final Flow sessionFlow;
    public final ServiceScope scope;

    /**
     * The scope pairs the main dispatcher with a fresh job. Both flows are produced on the
     * background dispatcher, and the session flow's action is then moved onto the main dispatcher.
     */
    public MusicService() {
        JobHandle job = NotificationState.newJob();
        CoroutineDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
        UiDispatcher mainDispatcher = MainDispatcher.dispatcher;
        mainDispatcher.getClass();
        this.scope = ChangeCounter.createScope(CommonUtils.plus(mainDispatcher, job));
        FlowWrapper connectionSource = new FlowWrapper(new ConnectionFlowEmitter(this, null));

        BackgroundDispatcher background = BackgroundDispatcher.INSTANCE;

        Flow connectionUpstream = FlowUtils.flowOn(connectionSource, background);
        ConnectionFlowAction connectionAction = new ConnectionFlowAction(2, null);

        this.connectionFlow = new SafeFlowCollector(connectionUpstream, connectionAction);

        Flow sessionUpstream = FlowUtils.flowOn(new FlowWrapper(new SessionFlowEmitter(2, null)), background);
        SessionFlowAction sessionAction = new SessionFlowAction(this, null);

        this.sessionFlow = FlowUtils.flowOn(new SafeFlowCollector(sessionUpstream, sessionAction), mainDispatcher);
    }

    // Known clients get the browsable root, all others an empty one
    @Override
    public final BrowserRootEntry c(String s) {
        if (!this.rootIds.contains(s)) {
            // The null root carries no extras. The real root gets an empty Bundle.
            return new BrowserRootEntry(1, "VELVEZA_AUTO_NULL", null);
        } else {
            return new BrowserRootEntry(1, "VELVEZA_AUTO_ROOT", new Bundle());
        }
    }

    @Override
    public final void d(String parentId, final BrowseResult result) {
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        // The null root id never overwrites rootMediaId. Every other id, child ids included,
        // replaces it, so refreshRootChildren reloads the most recent id requested.
        boolean isNullRoot = "VELVEZA_AUTO_NULL".equals(parentId);
        if (!isNullRoot) {
            AutoMediaHelper.rootMediaId = parentId;
        }

        LaunchedJob job;
        boolean isRoot = parentId.equals("VELVEZA_AUTO_ROOT");
        // Three loaders are chosen by id: the root, "AUTO_LOCKED", and everything else as a child
        // listing.
        if (isRoot) {
            CoroutineDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
            job = AudioUtils.launch(this.scope, BackgroundDispatcher.INSTANCE, null, new AutoLoginLoader(this, result, null), 2);
        } else if (parentId.equals("AUTO_LOCKED")) {
            CoroutineDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
            job = AudioUtils.launch(this.scope, BackgroundDispatcher.INSTANCE, null, new AutoLockedLoader(result, null), 2);
        } else {
            CoroutineDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
            job = AudioUtils.launch(this.scope, BackgroundDispatcher.INSTANCE, null, new LoadChildrenCoroutine(this, result, parentId, null), 2);
        }

        // Results are delivered later by the coroutine
        if (job.isActive()) {
            result.detach();
        }
    }

    /**
     * Re-requests children for the last id stored by d. Before any request, this passes whatever
     * rootMediaId already holds.
     */
    public final void refreshRootChildren() {
        AutoMediaHelper helper = AutoMediaHelper.INSTANCE;
        String rootMediaId = AutoMediaHelper.rootMediaId;
        this.b(rootMediaId);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final IBinder onBind(Intent intent) {

        // A null intent is not a browser bind, so it gets the local binder.
        boolean isBrowserBind = "android.media.browse.MediaBrowserService".equals(intent != null ? intent.getAction() : null);
        if (isBrowserBind) {
            return super.onBind(intent);
        } else {
            return this.binder;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MediaSessionCompat$Token currentToken = this.o;
        SessionProvider provider = PlayerSession.provider;

        // 为了使用 MediaSession（方法接口一），必须實作 setSessionToken 方法
        if (currentToken == null) {
            // The token comes from PlayerSession's media session. A missing session or token
            // throws, so the service cannot finish creating.
            SessionController sessionController = (SessionController) provider.getInstance(this).mediaSession;
            MediaSessionCompat$Token sessionToken;
            if (sessionController != null) {
                sessionToken = ((SessionState) sessionController.impl).token;
            } else {
                sessionToken = null;
            }
            if (sessionToken == null) {
                throw new IllegalArgumentException("Session token may not be null");
            }

            if (this.o != null) {
                throw new IllegalStateException("The session token has already been set");
            }

            this.o = sessionToken;
            BrowserServiceImpl impl = this.j;
            ((MediaBrowserServiceCompat) impl.service).n.a(new IndexedRunnable(12, impl, sessionToken));
            // A main-looper handler makes the observer's change callbacks arrive on the main
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());

            this.mediaObserver = new MediaStoreObserver(handler, this);

            // 監聽內存中的圖庫變化，即系統媒體庫
            AudioLibrary audioLibrary = AudioLibrary.getInstance();
            MediaStoreObserver observer = this.mediaObserver;
            audioLibrary.getClass();
            // API 30 and above watch the "external_primary" volume. Older versions use the
            // combined external URI.
            Uri uri = Build.VERSION.SDK_INT >= 30 ? MediaStore.Audio.Media.getContentUri("external_primary")
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            // With notifyForDescendants set to true, changes to single track URIs under this one
            // also trigger the observer.
            this.getContentResolver().registerContentObserver(uri, true, observer);

            // 添加下載監聽器，來監聽下載檔案的變化
            DownloadController.Companion.getInstance().addListener(this.mediaListener);

        }

        // This wiring runs on every onCreate, outside the token block. Without a session or token,
        // no NotificationController is attached.
        PlayerSession session = provider.getInstance(this);
        CallbackDispatcher listener = new CallbackDispatcher(24, this);
        SessionController controller = (SessionController) session.mediaSession;
        if (controller != null) {
            MediaSessionCompat$Token token = ((SessionState) controller.impl).token;

            if (token != null) {
                NotificationHolder holder = (NotificationHolder) ((ConfigStateFlow) session.notificationLazy).getValue();
                holder.getClass();

                ServiceCallback serviceCallback = new ServiceCallback(12, this);
                HolderCallback holderCallback = new HolderCallback(5, holder);
                NotificationController notificationController = new NotificationController(this, serviceCallback, listener, holderCallback);
                if (!PlatformUtil.areEqual(notificationController.mediaSessionToken, token)) {
                    notificationController.mediaSessionToken = token;
                    // Refresh a notification that is already shown
                    if (notificationController.isNotificationStarted) {
                        Handler mainHandler = notificationController.mainHandler;
                        // Message 0 is queued only if none is pending, so several token changes
                        // cause one refresh.
                        if (!mainHandler.hasMessages(0)) {
                            mainHandler.sendEmptyMessage(0);
                        }
                    }
                }

                holder.controller = notificationController;
            }
        }

        // Removed again as the last step of onDestroy.
        LoginManager.Companion.getInstance().addListener(this);

        CoroutineDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
        BackgroundDispatcher background = BackgroundDispatcher.INSTANCE;
        ServiceStateCollector stateCollector = new ServiceStateCollector(this, null);
        ServiceScope serviceScope = this.scope;
        // Both collectors run in this service's scope on the background dispatcher.
        AudioUtils.launch(serviceScope, background, null, stateCollector, 2);
        AudioUtils.launch(serviceScope, background, null, new PlaybackStateCollector(this, null), 2);
    }

    @Override
    public final void onDestroy() {
        // 移除下載监听器(斷開連接)
        DownloadController downloadController = DownloadController.Companion.getInstance();

        DownloadListener listener = this.mediaListener;
        Intrinsics.checkNotNullParameter(listener, "listener");
        ArrayList downloadListeners = downloadController.listeners;
        // A null or empty listener list skips removal.
        if (downloadListeners != null && downloadListeners.size() != 0) {
            ArrayList currentListeners = downloadController.listeners;
            if (currentListeners != null) {
                currentListeners.remove(listener);
            }
        }

        PlayerManager playerManager = PlayerManager.getInstance();
        playerManager.getClass();
        // The queue is synced only while the connection is active. reset() comes after, so the
        // sync still sees the queue as it was.
        if (ConnectionState.getInstance().isActive()) {
            PlayerManager.getInstance().syncQueue(PlayQueueManager.getInstance().queue);
        }

        PlayQueueManager.getInstance().reset();
        PlayQueueManager.getInstance().deleteObserver(playerManager);
        ConnectionState.getInstance().deleteObserver(playerManager);
        DownloadQueue downloadQueue = DownloadQueue.getInstance();
        ProgressTicker progressTicker = playerManager.progressTicker;
        ArrayList queueListeners = downloadQueue.listeners;
        if (queueListeners != null && queueListeners.size() != 0) {
            downloadQueue.listeners.remove(progressTicker);
        }

        try {
            // The catch lets the rest of teardown run if removing the progress callback throws.
            playerManager.handler.removeCallbacks(playerManager.progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaSessionHolder sessionHolder = (MediaSessionHolder) playerManager.registry.sessionHolder;
        if (sessionHolder != null) {
            d mediaController = sessionHolder.getController();
            if (mediaController != null) {
                // Playback is stopped before the session callback is released below.
                mediaController.a.stop();
            }
        }

        playerManager.registry.getClass();
        ConnectionRegistry registry = ConnectionRegistry.instance;
        if (registry != null) {
            MediaSessionHolder registeredHolder = (MediaSessionHolder) registry.sessionHolder;
            if (registeredHolder != null) {
                ((SessionCallback) registeredHolder.callback).release();
            }
        }

        PlayerSession session = PlayerSession.provider.getInstance(this);
        NotificationController notificationController = ((NotificationHolder) ((ConfigStateFlow) session.notificationLazy).getValue()).controller;
        if (notificationController != null) {
            // The notification, connector and session are detached from the player before the
            // player is released.
            notificationController.setPlayer(null);
        }

        SessionConnector connector = (SessionConnector) session.sessionConnector;
        if (connector != null) {
            connector.setPlayer(null);
        }

        SessionController controller = (SessionController) session.mediaSession;
        if (controller != null) {
            controller.setActive(false);
        }

        PlayerCore sessionPlayer = (PlayerCore) session.player;
        if (sessionPlayer != null) {
            sessionPlayer.removeListener((SessionPlayerListener) session.playerListener);
        }

        // Release the player
        PlayerCore player = (PlayerCore) session.player;
        if (player != null) {
            // The id is the identity hash in hex; for example, 305419896 logs as "12345678".
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(player))).append(" [ExoPlayerLib/2.19.1] [")
                    .append(PlatformUtil.deviceDebugInfo).append("] [");
            HashSet registeredModules = LibraryInfo.registeredModules;
            String modules;
            // The module string is read under the LibraryInfo class lock.
            synchronized (LibraryInfo.class) {
                modules = LibraryInfo.registeredModulesString;
            }
            CommonUtils.logInfo("ExoPlayerImpl", builder.append(modules).append("]").toString());
            player.verifyApplicationThread();
            int sdkInt = PlatformUtil.sdkInt;
            // Only below API 21 is the kept AudioTrack released and cleared.
            if (sdkInt < 21) {
                AudioTrack audioTrack = player.keepSessionIdAudioTrack;
                if (audioTrack != null) {
                    audioTrack.release();
                    player.keepSessionIdAudioTrack = null;
                }
            }

            player.noisyManager.setEnabled(false);
            player.wakeLockManager.getClass();
            player.wifiLockManager.getClass();
            AudioFocusHelper focusHelper = player.audioFocusManager;
            focusHelper.playerControl = null;
            focusHelper.abandonFocus();
            PlaybackInternal internalPlayer = player.internalPlayer;
            boolean released;
            synchronized (internalPlayer) {
                // Message 7 is sent only if the player is not yet released and its playback thread
                // is alive. The wait lasts at most releaseTimeoutMs. A dead thread counts as
                // released.
                if (!internalPlayer.released && internalPlayer.playbackThread.getThread().isAlive()) {
                    internalPlayer.handler.sendEmptyMessage(7);
                    internalPlayer.waitUninterruptibly(new ReleasedCondition(2, internalPlayer), internalPlayer.releaseTimeoutMs);
                    released = internalPlayer.released;
                } else {
                    released = true;
                }
            }

            // The internal player did not release in time
            if (!released) {
                // Event 10 must go out before listeners.release() on the next line, or no one
                // receives it.
                player.listeners.sendEvent(10, new PlayerErrorEvent(0));
            }

            player.listeners.release();
            player.updateHandler.handler.removeCallbacksAndMessages(null);
            BandwidthEstimator bandwidthMeter = player.bandwidthMeter;
            PlayerAnalyticsCollector analyticsCollector = player.analyticsCollector;
            CopyOnWriteArrayList meterListeners = (CopyOnWriteArrayList) ((DefaultBandwidthEstimator) bandwidthMeter).eventDispatcher.listeners;
            // CopyOnWriteArrayList iterates a snapshot, so removing entries inside the loop is
            // allowed. Each entry is marked released before removal.
            for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) meterListeners) {
                if (entry.listener == analyticsCollector) {
                    entry.released = true;
                    meterListeners.remove(entry);
                }
            }

            PlaybackSnapshot snapshot = player.playbackInfo;
            // While asleep for offload, the position is estimated before the state is changed.
            if (snapshot.sleepingForOffload) {
                player.playbackInfo = snapshot.copyWithEstimatedPosition();
            }

            // State 1 is stored, the loading period is set to the current period, buffered
            // position is set equal to position, and total buffered time is set to zero.
            PlaybackSnapshot idleSnapshot = player.playbackInfo.copyWithPlaybackState(1);
            player.playbackInfo = idleSnapshot;
            PlaybackSnapshot loadingSnapshot = idleSnapshot.copyWithLoadingMediaPeriodId(idleSnapshot.periodId);
            player.playbackInfo = loadingSnapshot;
            loadingSnapshot.bufferedPositionUs = loadingSnapshot.positionUs;
            player.playbackInfo.totalBufferedDurationUs = 0L;

            PlayerAnalyticsCollector collector = player.analyticsCollector;
            LoopHandler collectorHandler = collector.handler;
            StateChecks.checkStateNotNull(collectorHandler);
            // The analytics release is posted to the collector's own handler, not run here.
            collectorHandler.post(new AnalyticsReleaseTask(9, collector));

            TrackSelectorImpl trackSelector = (TrackSelectorImpl) player.trackSelector;
            Object lock = trackSelector.lock;
            // The Spatializer listener exists only from API 32, so it is removed only there and
            // under the selector lock.
            synchronized (lock) {
                if (sdkInt >= 32) {
                    SpatializerWrapper spatializerWrapper = trackSelector.spatializer;
                    if (spatializerWrapper != null) {
                        SpatializerListener spatializerListener = (SpatializerListener) spatializerWrapper.listener;
                        if (spatializerListener != null && (Handler) spatializerWrapper.handler != null) {
                            ((Spatializer) spatializerWrapper.spatializer).removeOnSpatializerStateChangedListener(spatializerListener);
                            ((Handler) spatializerWrapper.handler).removeCallbacksAndMessages(null);
                            spatializerWrapper.handler = null;
                            spatializerWrapper.listener = null;
                        }
                    }
                }
            }
            trackSelector.listener = null;
            trackSelector.bandwidthMeter = null;

            PlayerComponent componentListener = player.componentListener;
            SurfaceHolder surfaceHolder = player.surfaceHolder;
            if (surfaceHolder != null) {
                // The callback is removed so the holder stops calling into the released player.
                surfaceHolder.removeCallback(componentListener);
                player.surfaceHolder = null;
            }

            Surface ownedSurface = player.ownedSurface;
            if (ownedSurface != null) {
                ownedSurface.release();
                player.ownedSurface = null;
            }

            int emptyCues = CueConstants.EMPTY_VALUE;
            // The released flag is set last, after all resources above are freed.
            player.playerReleased = true;
        }

        AudioLibrary audioLibrary = AudioLibrary.getInstance();
        MediaStoreObserver observer = this.mediaObserver;
        audioLibrary.getClass();
        // The observer is null when onCreate skipped the token block, so no unregister happens
        // then.
        if (observer != null) {
            this.getContentResolver().unregisterContentObserver(observer);
        }

        ((ArrayList) LoginManager.Companion.getInstance().listeners.getValue()).remove(this);
        // The base class is torn down only after all listeners and the player are released.
        super.onDestroy();
    }

}
