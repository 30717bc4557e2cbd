/*
 * Holds the app's one player session in the static instance and offers static helpers that act on
 * it: building ExoPlayer MediaItems from the play queue, clearing the player and publishing an
 * error state to the media session, and moving a queued item. Each helper reads instance afresh
 * and skips its work when instance, or the player or session it holds, is null. The constructor
 * only fills lazy holders and a listener given this session, so exoPlayer and sessionRef start out
 * null. dispatchPendingAction turns a pending playbackState code into at most one queue-callback
 * action and then resets the code.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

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

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class PlayerSession {
    /**
     * Every static helper here reads this; when it is null the helper does nothing.
     */
    public static PlayerSession instance = null;
    public static final AppServices lock = new AppServices(9);
    /** The same companion under the names its callers use: getPlayerSession(context) makes the session. */
    public static final AppServices provider = lock;
    public Object exoPlayer;
    public final Object listenerHolder;
    public Object mediaSource;
    public Object errorHandler;
    public Object player;
    public Object playerListener;
    public final Serializable playerHolder;
    public Object sessionRef;
    public Object pendingCallback;
    /**
     * Pending code read by dispatchPendingAction: 1, 2 and 3 each select an action, and any other
     * value sends nothing.
     */
    public int playbackState;
    /**
     * Prefix for local cover file paths in buildMediaItems; a null value is formatted as the text
     * null.
     */
    public Serializable artworkPath;
    public final Serializable trackSource;
    public final Lazy scope;

    /**
     * Maps 1 to PLAYBACK_HEADSETHOOK, 2 to PLAYBACK_NEXT and 3 to PLAYBACK_PREVIOUS, each sent
     * only when pendingCallback is set; sendAction is static, so the field acts only as a guard.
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
        // The reset runs even when nothing was sent, so a code is acted on at most once.
        this.playbackState = 0;
    }

    /**
     * Lazy holders build their values on first use, not here.
     */
    public PlayerSession() {
        this.scope = LazyKt.lazy(new PagingSourceFactory(15));
        this.trackSource = (Serializable) LazyKt.lazy(new PagingSourceFactory(16));
        this.playerHolder = (Serializable) LazyKt.lazy(new IndexedTask(28, this));
        this.listenerHolder = new SessionPlayerListener(this);
    }

    /**
     * Builds one MediaItem per track of the playlist, in playlist order. The result is empty
     * when the playlist has no track list.
     */
    public static ArrayList buildMediaItems(PlayerSession playerSession, double d) {
        ArrayList arrayList = new ArrayList<>();
        ArrayList tracks = PlayQueueManager.getInstance().items;
        if (tracks != null) {
            int size = tracks.size();

            int i = 0;
            while (i < size) {
                Object obj = tracks.get(i);
                i++;

                AudioInfoEntity audioInfoEntity = (AudioInfoEntity) obj;
                MediaItem.Builder itemBuilder = new MediaItem.Builder();

                String path;
                // Local tracks use their file path as media id; remote tracks use their id turned
                // into a string.
                if (audioInfoEntity.getIsLocalFile() == 1) {
                    path = audioInfoEntity.getPath();
                } else {
                    path = String.valueOf(audioInfoEntity.getId());
                }

                // Throws NullPointerException for a local track whose path is null.
                path.getClass();
                Uri uri;
                if (audioInfoEntity.getIsLocalFile() == 1) {
                    uri = Uri.parse(audioInfoEntity.getPath());
                } else if (arrayList.size() == PlayQueueManager.getInstance().getCurrentIndex()) {
                    uri = Uri.parse(AudioUtils.buildStreamUrl(audioInfoEntity, d));
                } else {
                    uri = Uri.parse(AudioUtils.buildStreamUrl(audioInfoEntity, 0.0));
                }

                MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
                metadataBuilder.setTitle(audioInfoEntity.getTitle());
                metadataBuilder.setDisplayTitle(audioInfoEntity.getTitle());
                metadataBuilder.setSubtitle(audioInfoEntity.getArtist());
                metadataBuilder.setArtist(audioInfoEntity.getArtist());
                metadataBuilder.setAlbumTitle(audioInfoEntity.getAlbum());
                Uri parse;
                // Local tracks, and remote ones with empty artwork, look for a cover file named by
                // artworkPath plus the artwork string's hashCode.
                if (audioInfoEntity.getIsLocalFile() == 1 ||
                        Intrinsics.areEqual(audioInfoEntity.getArtwork(), ""))
                {
                    PlayerSession current = instance;
                    Object[] formatArgs = {
                            current != null ? (String) current.artworkPath : null,
                            Integer.valueOf(
                                    audioInfoEntity.getArtwork().hashCode())
                    };
                    String format = String.format("%s%s", Arrays.copyOf(formatArgs, 2));
                    File file = new File(format);
                    // An existing file is used directly; otherwise a key from the album name plus
                    // _default is used, so tracks of one album share one fallback.
                    if (file.exists()) {
                        int flags = AutoAlbumArtContentProvider.DEFAULT_INT;
                        Uri fromFile = Uri.fromFile(file);
                        Intrinsics.checkNotNullExpressionValue(fromFile, "fromFile(...)");
                        parse = ChangeCounter.toContentUri(fromFile);
                    } else {
                        int flags = AutoAlbumArtContentProvider.DEFAULT_INT;
                        Uri defaultArtUri = Uri.parse(CacheKeyBuilder
                                .getInstance()
                                .build(audioInfoEntity.getAlbum()) + "_default");
                        Intrinsics.checkNotNullExpressionValue(defaultArtUri, "parse(...)");
                        parse = ChangeCounter.toContentUri(defaultArtUri);
                    }
                } else {
                    int flags = AutoAlbumArtContentProvider.DEFAULT_INT;
                    // ensureLoaded runs before each AppConfig read, so both the server URL and the
                    // session token come from a loaded store.
                    AppConfig.store.ensureLoaded();
                    String serverUrl = AppConfig.getServerUrl();
                    AppConfig.store.ensureLoaded();
                    String sessionToken = AppConfig.getSessionToken();
                    Uri artworkUri = Uri.parse(AudioUtils.buildArtworkUrl(serverUrl, sessionToken, audioInfoEntity.getArtwork()));
                    Intrinsics.checkNotNullExpressionValue(artworkUri, "parse(...)");
                    parse = ChangeCounter.toContentUri(artworkUri);
                }
                // Each branch above has turned the artwork into a content URI through
                // ChangeCounter.toContentUri before it is set here.
                metadataBuilder.setArtworkUri(parse);
                MediaMetadata metadata = metadataBuilder.build();
                arrayList.add(itemBuilder.setMediaId(path).setUri(uri).setMediaMetadata(metadata).build());
            }
        }
        return arrayList;
    }

    /**
     * Empties the player's whole list, then, if a media session exists, publishes a state with
     * position 0, speed 0, the current elapsedRealtime, and error code i with message str. The two
     * steps check instance separately, so either can run alone.
     */
    public static void setCustomPlaybackState(int i, String str) {
        ExoPlayer core;
        PlayerSession playerSession = instance;
        if (playerSession != null && (core = (ExoPlayer) playerSession.exoPlayer) != null) {
            core.removeMediaItems(0, Integer.MAX_VALUE);
        }
        PlayerSession playerSession2 = instance;
        if (playerSession2 != null) {
            MediaSessionCompat itemAutoMenuBinding = (MediaSessionCompat) playerSession2.sessionRef;
            if (itemAutoMenuBinding != null) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ArrayList customActions = new ArrayList<>();
                itemAutoMenuBinding.setPlaybackState(new PlaybackStateCompat.Builder().setState(7, 0L, 0.0f, elapsedRealtime).setErrorMessage(i, str).build());
            }
        }
    }

    /**
     * Moves the media item at index a to index b only when the timeline has more windows than both
     * indices; e.g. with 5 windows, (1, 4) moves and (1, 5) does nothing. Any exception is printed
     * and swallowed.
     */
    public static void trimBuffer(int a, int b) {
        try {
            PlayerSession playerSession = instance;
            int bufferSize;
            if (playerSession != null && playerSession.exoPlayer != null) {
                bufferSize = ((ExoPlayer) playerSession.exoPlayer).getCurrentTimeline().getWindowCount();
            } else {
                bufferSize = 0;
            }

            if (bufferSize > a && bufferSize > b) {
                PlayerSession playerSession2 = instance;
                if (playerSession2 != null) {
                    ExoPlayer core = (ExoPlayer) playerSession2.exoPlayer;
                    if (core != null) {
                        core.moveMediaItem(a, b);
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
