/*
 * Runs the app's playback as a service that serves both in-app binds and media browser clients.
 * When no session token is set yet, onCreate publishes the token of the shared PlayerSession's
 * MediaSessionCompat and registers a MediaStore observer and a download listener. It then builds
 * the playback notification around the session's ExoPlayer and starts two collectors on IO in the
 * service scope. onGetRoot and onLoadChildren answer browsing: only listed packages get the
 * browsable root, and children are filled by coroutines into a detached Result. onDestroy undoes
 * this setup, saving the queue while the connection is active, releasing the player and cancelling
 * the scope.
 */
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
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.media.MediaBrowserServiceCompat;

import com.velveza.aimusics.R;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.AudioLibrary;
import unnamed.AutoLockedLoader;
import unnamed.AutoLoginLoader;
import unnamed.AutoMediaHelper;
import unnamed.CallbackDispatcher;
import unnamed.ConnectionFlowAction;
import unnamed.ConnectionFlowEmitter;
import unnamed.ConnectionRegistry;
import unnamed.ConnectionState;
import unnamed.DownloadController;
import unnamed.DownloadListener;
import unnamed.DownloadQueue;
import unnamed.HolderCallback;
import unnamed.LoadChildrenCoroutine;
import unnamed.LoginManager;
import unnamed.MediaStoreObserver;
import unnamed.MusicDownloadListener;
import unnamed.MusicBinder;
import unnamed.NotificationHolder;
import unnamed.PlayQueueManager;
import unnamed.PlaybackStateCollector;
import unnamed.PlayerManager;
import unnamed.PlayerSession;
import unnamed.ProgressTicker;
import unnamed.SafeFlowCollector;
import unnamed.ServiceCallback;
import unnamed.ServiceStateCollector;
import unnamed.SessionFlowAction;
import unnamed.SessionFlowEmitter;
import unnamed.AppServices;
import unnamed.SwitchingCallback;
import unnamed.VisibilityAware;

public final class MusicService extends MediaBrowserServiceCompat implements VisibilityAware {
    public static final int DEFAULT_VALUE = 0;
    /** The playback notification's id and channel. */
    public static final int NOTIFICATION_ID = 1;
    /**
     * Used together with NOTIFICATION_ID only in onCreate's PlayerNotificationManager.Builder. The
     * channel's visible name comes from the app_name string.
     */
    public static final String NOTIFICATION_CHANNEL = "aimusics_playback";
    /**
     * Created and registered in onCreate only when the service had no session token yet. Otherwise
     * it stays null, so onDestroy checks it before unregistering.
     */
    public MediaStoreObserver mediaObserver;
    /**
     * Added to the DownloadController in onCreate and removed in onDestroy by the same reference,
     * so it must stay this one final instance.
     */
    public final DownloadListener mediaListener = new MusicDownloadListener(DEFAULT_VALUE, this);
    public boolean isStarted;
    public SwitchingCallback pendingCommand;
    /**
     * Package names allowed to browse. Any other caller gets the "VELVEZA_AUTO_NULL" root.
     */
    public final ArrayList rootIds = CollectionsKt.arrayListOf(new String[]{"com.google.android.projection.gearhead", "com.google.android.googlequicksearchbox"});
    /**
     * Returned from onBind for every bind whose action is not the media browser action.
     */
    public final MusicBinder binder = new MusicBinder(this);
    public final SafeFlowCollector connectionFlow;
    public final Flow sessionFlow;
    /**
     * Runs on the main dispatcher with its own Job. Cancelling it in onDestroy stops every
     * coroutine launched here, even those given IO as their dispatcher.
     */
    public final CoroutineScope scope;

    /**
     * Builds the scope and both flows before onCreate. The flow{} builders are cold, so their
     * emitters run only once something collects them.
     */
    public MusicService() {
        CompletableJob job = JobKt.Job(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        mainDispatcher.getClass();
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job));
        Flow connectionSource = FlowKt.flow(new ConnectionFlowEmitter(this, null));

        CoroutineDispatcher background = Dispatchers.getIO();

        // flowOn(IO) moves only the upstream emitter to IO. The action wrapped around it runs in
        // whatever context collects.
        Flow connectionUpstream = FlowKt.flowOn(connectionSource, background);
        ConnectionFlowAction connectionAction = new ConnectionFlowAction(2, null);

        this.connectionFlow = new SafeFlowCollector(connectionUpstream, connectionAction);

        Flow sessionUpstream = FlowKt.flowOn(FlowKt.flow(new SessionFlowEmitter(2, null)), background);
        SessionFlowAction sessionAction = new SessionFlowAction(this, null);

        // The outer flowOn puts the session action on the main dispatcher, while the inner one
        // keeps its emitter on IO. flowOn only affects what lies upstream of it.
        this.sessionFlow = FlowKt.flowOn(new SafeFlowCollector(sessionUpstream, sessionAction), mainDispatcher);
    }

    // Known clients get the browsable root, all others an empty one
    @Override
    public final MediaBrowserServiceCompat.BrowserRoot onGetRoot(String s, int clientUid, Bundle rootHints) {
        // Exact package match. For example, the quick search box package gets VELVEZA_AUTO_ROOT
        // with an empty extras Bundle, and any other caller gets VELVEZA_AUTO_NULL with null
        // extras.
        if (!this.rootIds.contains(s)) {
            return new MediaBrowserServiceCompat.BrowserRoot("VELVEZA_AUTO_NULL", null);
        } else {
            return new MediaBrowserServiceCompat.BrowserRoot("VELVEZA_AUTO_ROOT", new Bundle());
        }
    }

    @Override
    public final void onLoadChildren(String parentId, final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        boolean isNullRoot = "VELVEZA_AUTO_NULL".equals(parentId);
        // The null root is never stored. This means refreshRootChildren keeps notifying the last
        // real id that a browsable client asked for.
        if (!isNullRoot) {
            AutoMediaHelper.INSTANCE.setRootMediaId(parentId);
        }

        // Results are delivered later by the coroutine, from another thread: detached before it starts
        result.detach();
        Job job;
        boolean isRoot = parentId.equals("VELVEZA_AUTO_ROOT");
        // Three cases by id. The browsable root loads through AutoLoginLoader, AUTO_LOCKED through
        // AutoLockedLoader, and any other id, VELVEZA_AUTO_NULL included, through
        // LoadChildrenCoroutine with that id. Each runs on IO in the service scope, and each is
        // the one that must send the detached result.
        if (isRoot) {
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            job = BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AutoLoginLoader(this, result, null));
        } else if (parentId.equals("AUTO_LOCKED")) {
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            job = BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AutoLockedLoader(result, null));
        } else {
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            job = BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadChildrenCoroutine(this, result, parentId, null));
        }
    }

    /**
     * Re-requests children for the last id stored by onLoadChildren. Before any request, this passes whatever
     * rootMediaId already holds.
     */
    public final void refreshRootChildren() {
        AutoMediaHelper helper = AutoMediaHelper.INSTANCE;
        String rootMediaId = helper.getRootMediaId();
        // Browsers subscribed to that id are asked to reload it, which brings them back into
        // onLoadChildren.
        this.notifyChildrenChanged(rootMediaId);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final IBinder onBind(Intent intent) {

        // A null intent or action counts as a non-browser bind. For example, MediaBrowserCompat
        // binds with android.media.browse.MediaBrowserService and gets the framework's binder,
        // while an in-app bind gets MusicBinder.
        boolean isBrowserBind = "android.media.browse.MediaBrowserService".equals(intent != null ? intent.getAction() : null);
        if (isBrowserBind) {
            return super.onBind(intent);
        } else {
            return this.binder;
        }
    }

    @Override
    public final void onCreate() {
        // super.onCreate must run first, because MediaBrowserServiceCompat creates its internal
        // implementation there and setSessionToken and onBind depend on it.
        super.onCreate();
        MediaSessionCompat.Token currentToken = this.getSessionToken();
        AppServices provider = PlayerSession.provider;

        // 为了使用 MediaSession（方法接口一），必须實作 setSessionToken 方法
        if (currentToken == null) {
            MediaSessionCompat sessionController = (MediaSessionCompat) provider.getPlayerSession(this).sessionRef;
            MediaSessionCompat.Token sessionToken;
            if (sessionController != null) {
                sessionToken = sessionController.getSessionToken();
            } else {
                sessionToken = null;
            }
            // Both a missing MediaSessionCompat and one without a token stop the service here,
            // rather than leaving browsers with no session to connect to.
            if (sessionToken == null) {
                throw new IllegalArgumentException("Session token may not be null");
            }

            if (this.getSessionToken() != null) {
                throw new IllegalStateException("The session token has already been set");
            }

            this.setSessionToken(sessionToken);
            // A main-looper Handler makes the observer's onChange callbacks arrive on the main
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());

            this.mediaObserver = new MediaStoreObserver(handler, this);

            // 監聽內存中的圖庫變化，即系統媒體庫
            AudioLibrary audioLibrary = AudioLibrary.getInstance();
            MediaStoreObserver observer = this.mediaObserver;
            audioLibrary.getClass();
            // API 30 and above watch the external_primary volume. Older versions use the single
            // external audio content URI.
            Uri uri = Build.VERSION.SDK_INT >= 30 ? MediaStore.Audio.Media.getContentUri("external_primary")
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            // notifyForDescendants true also reports changes to individual track URIs under the
            // collection.
            this.getContentResolver().registerContentObserver(uri, true, observer);

            // 添加下載監聽器，來監聽下載檔案的變化
            DownloadController.Companion.getInstance().addListener(this.mediaListener);

        }

        // Runs on every onCreate, even when a token was already set and the observer block above
        // was skipped.
        PlayerSession session = provider.getPlayerSession(this);
        CallbackDispatcher listener = new CallbackDispatcher(24, this);
        MediaSessionCompat controller = (MediaSessionCompat) session.sessionRef;
        if (controller != null) {
            MediaSessionCompat.Token token = controller.getSessionToken();

            // Without a session token no notification is built, and the holder's controller keeps
            // its previous value.
            if (token != null) {
                NotificationHolder holder = (NotificationHolder) ((Lazy) session.trackSource).getValue();
                holder.getClass();

                ServiceCallback serviceCallback = new ServiceCallback(12, this);
                HolderCallback holderCallback = new HolderCallback(5, holder);
                // The id and channel identify the notification. Track text and images come from
                // the description adapter, posted and cancelled events go to the notification
                // listener, and custom actions go to a HolderCallback on the holder.
                PlayerNotificationManager notificationController = new PlayerNotificationManager.Builder(this, NOTIFICATION_ID, NOTIFICATION_CHANNEL)
                        .setChannelNameResourceId(R.string.app_name)
                        .setMediaDescriptionAdapter(serviceCallback)
                        .setNotificationListener(listener)
                        .setCustomActionReceiver(holderCallback)
                        .build();
                notificationController.setMediaSessionToken(token);
                notificationController.setPlayer((ExoPlayer) session.exoPlayer);

                // Stored on the holder so that onDestroy can detach the player from this same
                // manager.
                holder.controller = notificationController;
            }
        }

        // Registered here and removed from the LoginManager's callbacks list in onDestroy.
        LoginManager.Companion.getInstance().addCallback(this);

        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        CoroutineDispatcher background = Dispatchers.getIO();
        ServiceStateCollector stateCollector = new ServiceStateCollector(this, null);
        CoroutineScope serviceScope = this.scope;
        // Both collectors start on IO in the service scope and end only when onDestroy cancels
        // that scope.
        BuildersKt.launch(serviceScope, background, CoroutineStart.DEFAULT, stateCollector);
        BuildersKt.launch(serviceScope, background, CoroutineStart.DEFAULT, new PlaybackStateCollector(this, null));
    }

    @Override
    public final void onDestroy() {
        // 移除下載监听器(斷開連接)
        DownloadController downloadController = DownloadController.Companion.getInstance();

        DownloadListener listener = this.mediaListener;
        Intrinsics.checkNotNullParameter(listener, "listener");
        ArrayList downloadListeners = downloadController.listeners;
        // The listeners list may be null or empty, and removal is tried only when it holds
        // entries.
        if (downloadListeners != null && downloadListeners.size() != 0) {
            ArrayList currentListeners = downloadController.listeners;
            if (currentListeners != null) {
                currentListeners.remove(listener);
            }
        }

        PlayerManager playerManager = PlayerManager.getInstance();
        playerManager.getClass();
        // The save has to happen before reset() on the next line clears the queue, and it happens
        // only while the connection state is active.
        if (ConnectionState.getInstance().isActive()) {
            PlayerManager.getInstance().saveSettings(PlayQueueManager.getInstance().queue);
        }

        PlayQueueManager.getInstance().reset();
        // Unhooks the PlayerManager from the queue and connection observables so that later
        // changes no longer reach it.
        PlayQueueManager.getInstance().deleteObserver(playerManager);
        ConnectionState.getInstance().deleteObserver(playerManager);
        DownloadQueue downloadQueue = DownloadQueue.getInstance();
        ProgressTicker progressTicker = playerManager.progressTicker;
        ArrayList queueListeners = downloadQueue.listeners;
        if (queueListeners != null && queueListeners.size() != 0) {
            downloadQueue.listeners.remove(progressTicker);
        }

        // Any exception from removing the pending update runnable is printed, and teardown carries
        // on.
        try {
            playerManager.mainHandler.removeCallbacks(playerManager.updateRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stop is sent through the transport controls before the registry releases its controller
        // below.
        MediaControllerCompat sessionHolder = playerManager.mediaController.sessionHolder;
        if (sessionHolder != null) {
            MediaControllerCompat.TransportControls mediaController = sessionHolder.getTransportControls();
            if (mediaController != null) {
                mediaController.stop();
            }
        }

        playerManager.mediaController.getClass();
        ConnectionRegistry registry = ConnectionRegistry.instance;
        if (registry != null) {
            MediaControllerCompat registeredHolder = registry.sessionHolder;
            if (registeredHolder != null) {
                registry.release();
            }
        }

        PlayerSession session = PlayerSession.provider.getPlayerSession(this);
        // Order matters here. The notification manager and session connector drop the player
        // first, then the session goes inactive and the listener is removed, and only then is the
        // player released.
        PlayerNotificationManager notificationController = ((NotificationHolder) ((Lazy) session.trackSource).getValue()).controller;
        if (notificationController != null) {
            notificationController.setPlayer(null);
        }

        MediaSessionConnector connector = (MediaSessionConnector) session.playerListener;
        if (connector != null) {
            connector.setPlayer(null);
        }

        MediaSessionCompat controller = (MediaSessionCompat) session.sessionRef;
        if (controller != null) {
            controller.setActive(false);
        }

        ExoPlayer sessionPlayer = (ExoPlayer) session.exoPlayer;
        if (sessionPlayer != null) {
            sessionPlayer.removeListener((Player.Listener) session.listenerHolder);
        }

        // Release the player
        ExoPlayer player = (ExoPlayer) session.exoPlayer;
        // After release() this ExoPlayer instance cannot be used by any later call.
        if (player != null) {
            player.release();
        }

        AudioLibrary audioLibrary = AudioLibrary.getInstance();
        MediaStoreObserver observer = this.mediaObserver;
        audioLibrary.getClass();
        // Null when onCreate skipped the registration because a session token was already set.
        if (observer != null) {
            this.getContentResolver().unregisterContentObserver(observer);
        }

        ((ArrayList) LoginManager.Companion.getInstance().callbacks.getValue()).remove(this);
        // Cancels the Job created in the constructor, which stops both collectors and any browse
        // loader still running.
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }

    /** Stops what plays (MainActivity, when the app is left without running in the background). */
    public final void stopPlayback() {
        PlayerManager.getInstance().stopPlayback();
    }
}
