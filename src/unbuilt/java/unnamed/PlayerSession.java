package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.player.auto.AutoAlbumArtContentProvider;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The static helpers below go through the shared instance and do nothing when it is null.
 */
public final class PlayerSession {
    public static PlayerSession instance = null;
    public static final IndexedAction lock = new IndexedAction(9);
    public Object exoPlayer;
    public final Object listenerHolder;
    public Object mediaSource;
    public Object errorHandler;
    public Object player;
    public Object playerListener;
    public final Serializable playerHolder;
    public Object sessionRef;
    public Object pendingCallback;
    public int playbackState;
    public Serializable artworkPath;
    public final Serializable trackSource;
    public final ConfigStateFlow scope;

    /**
     * States 1, 2 and 3 send headset-hook, next and previous, and only when pendingCallback is
     * set. The state then returns to 0 for any value, so each action is sent at most once.
     */
    public void dispatchPendingAction() {
        int i = this.playbackState;
        if (i == 1) {
            if ((PlaybackQueueCallback) this.pendingCallback != null) {
                PlaybackQueueCallback.sendAction("PLAYBACK_HEADSETHOOK");
            }
        } else if (i == 2) {
            if ((PlaybackQueueCallback) this.pendingCallback != null) {
                PlaybackQueueCallback.sendAction("PLAYBACK_NEXT");
            }
        } else if (i == 3 && (PlaybackQueueCallback) this.pendingCallback != null) {
            PlaybackQueueCallback.sendAction("PLAYBACK_PREVIOUS");
        }
        this.playbackState = 0;
    }

    public PlayerSession() {
        this.scope = Continuations.lazyOf(new PagingSourceFactory(15));
        this.trackSource = Continuations.lazyOf(new PagingSourceFactory(16));
        this.playerHolder = Continuations.lazyOf(new IndexedTask(28, this));
        this.listenerHolder = new SessionListener(this);
    }

    public PlayerSession(
            final PlaylistSelection playbackQueue,
            final ListenerAdapter listener,
            final SourceProvider mediaBufferSource,
            final SourceProvider drmSessionSource) {
        this.player = playbackQueue;
        this.mediaSource = listener;
        this.errorHandler = drmSessionSource;
        this.exoPlayer = GlidePriority.of(Boolean.FALSE);
        this.sessionRef = new AtomicReference(null);
        final PlayerEventRelay relay = new PlayerEventRelay(this, mediaBufferSource);
        this.playerListener = relay;
        this.pendingCallback = new AtomicInteger(0);

        // collect the relay's events through a PlaybackStateCollector on the main dispatcher
        FlowSource events = FlowUtils.coalesce(new FlowWrapper(4, relay.events), -1);
        FlowWrapper collector = new FlowWrapper(new PlaybackStateCollector(events, null, this));
        TaskDispatcher defaultDispatcher = DispatcherDefaults.standard;
        FlowUtils.flowOn(collector, MainDispatcher.dispatcher);

        StateSource stateSource = relay.state;
        new CollectorFlow(stateSource);

        this.artworkPath = new AtomicReference(null);
        this.trackSource = new CopyOnWriteArrayList();
        this.playerHolder = new IndexedRunnable(2, this);
        this.scope = Continuations.lazyOf(LazyInitializers.sessionScopeFactory);
        this.listenerHolder = new SessionCallbackAdapter(this);
    }

    /**
     * Builds one PlayableItem per track of the playlist, in playlist order. The result is empty
     * when the playlist has no track list.
     */
    public static ArrayList buildMediaItems(PlayerSession playerSession, double d) {
        ArrayList arrayList = new ArrayList<>();
        ArrayList tracks = PlaylistManager.getInstance().tracks;
        if (tracks != null) {
            int size = tracks.size();

            int i = 0;
            while (i < size) {
                Object obj = tracks.get(i);
                i++;

                AudioInfoEntity audioInfoEntity = (AudioInfoEntity) obj;
                ClipSettingsBuilder clipBuilder = new ClipSettingsBuilder();
                DrmSettingsBuilder drmBuilder = new DrmSettingsBuilder();
                List emptyList = Collections.EMPTY_LIST;
                ImmutableSequence subtitles = ImmutableSequence.EMPTY;
                RequestInfo requestInfo = RequestInfo.EMPTY;

                String path;
                // Local files use their path as the media id, and remote tracks use their numeric
                // id.
                if (audioInfoEntity.getIsLocalFile() == 1) {
                    path = audioInfoEntity.getPath();
                } else {
                    path = String.valueOf(audioInfoEntity.getId());
                }

                // Throws NullPointerException here if the path is null, before any item is built.
                path.getClass();
                Uri uri;
                if (audioInfoEntity.getIsLocalFile() == 1) {
                    uri = Uri.parse(audioInfoEntity.getPath());
                } else if (arrayList.size() == PlaylistManager.getInstance().getCurrentIndex()) {
                    uri = Uri.parse(AudioUtils.buildStreamUrl(audioInfoEntity, d));
                } else {
                    uri = Uri.parse(AudioUtils.buildStreamUrl(audioInfoEntity, 0.0));
                }

                MetadataBuilder metadataBuilder = new MetadataBuilder();
                metadataBuilder.title = audioInfoEntity.getTitle();
                metadataBuilder.displayTitle = audioInfoEntity.getTitle();
                metadataBuilder.subtitle = audioInfoEntity.getArtist();
                metadataBuilder.artist = audioInfoEntity.getArtist();
                metadataBuilder.albumTitle = audioInfoEntity.getAlbum();
                Uri parse;
                // Local tracks and remote tracks with empty artwork look for a cached file named
                // by the artwork path prefix plus the artwork's hash code. For example, prefix
                // "/c/" and hash 42 give "/c/42". With no instance, the prefix formats as "null".
                if (audioInfoEntity.getIsLocalFile() == 1 ||
                        ValueChecks.areEqual(audioInfoEntity.getArtwork(), ""))
                {
                    PlayerSession current = instance;
                    Object[] formatArgs = {
                            current != null ? (String) current.artworkPath : null,
                            Integer.valueOf(
                                    audioInfoEntity.getArtwork().hashCode())
                    };
                    String format = String.format("%s%s", Arrays.copyOf(formatArgs, 2));
                    File file = new File(format);
                    if (file.exists()) {
                        int flags = AutoAlbumArtContentProvider.DEFAULT_FLAGS;
                        Uri fromFile = Uri.fromFile(file);
                        ValueChecks.checkNotNullValue(fromFile, "fromFile(...)");
                        parse = ChangeCounter.toContentUri(fromFile);
                    } else {
                        // Without a cached file, the artwork falls back to the album's cache key
                        // with "_default" appended.
                        int flags = AutoAlbumArtContentProvider.DEFAULT_FLAGS;
                        Uri defaultArtUri = Uri.parse(CacheKeyBuilder
                                .getInstance()
                                .build(audioInfoEntity.getAlbum()) + "_default");
                        ValueChecks.checkNotNullValue(defaultArtUri, "parse(...)");
                        parse = ChangeCounter.toContentUri(defaultArtUri);
                    }
                } else {
                    int flags = AutoAlbumArtContentProvider.DEFAULT_FLAGS;
                    // ensureLoaded runs before each read so neither value comes from an unloaded
                    // store.
                    AppConfig.store.ensureLoaded();
                    String serverUrl = AppConfig.getServerUrl();
                    AppConfig.store.ensureLoaded();
                    String sessionToken = AppConfig.getSessionToken();
                    Uri artworkUri = Uri.parse(AudioUtils.buildArtworkUrl(serverUrl, sessionToken, audioInfoEntity.getArtwork()));
                    ValueChecks.checkNotNullValue(artworkUri, "parse(...)");
                    parse = ChangeCounter.toContentUri(artworkUri);
                }
                metadataBuilder.artworkUri = parse;
                TrackMetadata metadata = new TrackMetadata(metadataBuilder);
                // A license URI is only allowed together with a scheme UUID.
                StateChecks.checkState((Uri) drmBuilder.licenseUri == null || (UUID) drmBuilder.schemeUuid != null);
                // DRM settings are attached only when a scheme UUID is set, and there is no
                // playback entry without a URI.
                PlaybackSettings playbackSettings = uri != null ? new PlaybackSettings(uri, null, (UUID) drmBuilder.schemeUuid != null ? new DrmSettings(drmBuilder) : null, null, emptyList, null, subtitles, null) : null;
                // The live settings use Long.MIN_VALUE + 1 for the three times and
                // -Float.MAX_VALUE for the two speeds.
                arrayList.add(new PlayableItem(path, new ClipSettings(clipBuilder), playbackSettings, new LiveSettings(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f), metadata, requestInfo));
            }
        }
        return arrayList;
    }

    /**
     * Removes every queue item and then publishes PlaybackStateCompat state 7 (STATE_ERROR) with
     * error code i and message str. Position, speed and actions are 0, and the active queue item
     * is -1.
     */
    public static void setCustomPlaybackState(int i, String str) {
        PlayerCore core;
        PlayerSession playerSession = instance;
        if (playerSession != null && (core = (PlayerCore) playerSession.exoPlayer) != null) {
            core.removeItems(0, Integer.MAX_VALUE);
        }
        PlayerSession playerSession2 = instance;
        if (playerSession2 != null) {
            ItemAutoMenuBinding itemAutoMenuBinding = (ItemAutoMenuBinding) playerSession2.sessionRef;
            if (itemAutoMenuBinding != null) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ArrayList customActions = new ArrayList<>();
                itemAutoMenuBinding.setPlaybackState(new PlaybackStateCompat(7, 0L, 0L, 0.0f, 0L, i, str, elapsedRealtime, customActions, -1L, null));
            }
        }
    }

    /**
     * Moves item a to position b only when both are below the timeline's item count. With no
     * player the count is 0, so nothing moves. Exceptions are printed and swallowed.
     */
    public static void trimBuffer(int a, int b) {
        try {
            PlayerSession playerSession = instance;
            int bufferSize;
            if (playerSession != null && playerSession.exoPlayer != null) {
                bufferSize = ((PlayerCore) playerSession.exoPlayer).getTimeline().getItemCount();
            } else {
                bufferSize = 0;
            }

            if (bufferSize > a && bufferSize > b) {
                PlayerSession playerSession2 = instance;
                if (playerSession2 != null) {
                    BasePlayerCore core = (PlayerCore) playerSession2.exoPlayer;
                    if (core != null) {
                        core.moveItem(a, b);
                        return;
                    }
                    return;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
