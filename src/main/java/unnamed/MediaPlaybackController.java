/*
 * Answers media-session prepare and play requests by finding the requested song, pointing the
 * shared play queue at it, and loading the queue into the session's ExoPlayer. playFromMediaId
 * looks the id up in the cached songs, sets the queue index (and, when needed, the playlist), then
 * calls playUri. playUri builds media items from the session, seeks to the queue's current index
 * and prepares with playback paused; the onPrepare callbacks then apply playWhenReady last. Each
 * player access re-reads PlayerSession.instance and skips the step when the session or its player
 * is null. Search requests do nothing.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts playback of queue entries on the shared player session.
 */
public final class MediaPlaybackController implements MediaSessionConnector.PlaybackPreparer {
    @Override
    public final boolean onCommand(Player player, String command, Bundle extras, ResultReceiver cb) {
        // Custom commands are ignored.
        return false;
    }

    @Override
    public final long getSupportedPrepareActions() {
        // Advertises plain prepare plus prepare and play by media id and by URI; search actions
        // are left out, matching the empty onPrepareFromSearch.
        return PlaybackStateCompat.ACTION_PREPARE | PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PREPARE_FROM_URI | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PLAY_FROM_URI;
    }

    @Override
    public final void onPrepare(boolean playWhenReady) {
        // Prepares paused first, then sets playWhenReady, so the final play state comes from the
        // session's request.
        playNextIfQueued();
        setPlayWhenReady(playWhenReady);
    }

    @Override
    public final void onPrepareFromMediaId(String mediaId, boolean playWhenReady, Bundle extras) {
        playFromMediaId(mediaId, extras);
        setPlayWhenReady(playWhenReady);
    }

    @Override
    public final void onPrepareFromSearch(String query, boolean playWhenReady, Bundle extras) {
    }

    @Override
    public final void onPrepareFromUri(Uri uri, boolean playWhenReady, Bundle extras) {
        playUri(uri, extras);
        setPlayWhenReady(playWhenReady);
    }

    /** Starts the prepared player when the session asked to play, not only to prepare. */
    public static void setPlayWhenReady(boolean playWhenReady) {
        PlayerSession session = PlayerSession.instance;
        if (session != null && session.exoPlayer != null) {
            ((ExoPlayer) session.exoPlayer).setPlayWhenReady(playWhenReady);
        }
    }

    public static void playUri(Uri uri, Bundle bundle) {
        // Start offset comes from the bundle's "start" long, widened to double; a missing bundle
        // gives 0. playFromMediaId writes 0 here whenever it has a bundle.
        double d = bundle != null ? bundle.getLong("start", 0L) : 0.0;
        PlayerSession session = PlayerSession.instance;
        // With no session nothing is built and the whole method does nothing.
        ArrayList mediaItems = session != null ? PlayerSession.buildMediaItems(session, d) : null;
        if (mediaItems != null) {
            PlayerSession session2 = PlayerSession.instance;
            if (session2 != null) {
                ExoPlayer exoPlayer = (ExoPlayer) session2.exoPlayer;
                if (exoPlayer != null) {
                    // Passing true resets the player's position, so the seek below picks which
                    // queue item plays.
                    exoPlayer.setMediaItems(mediaItems, true);
                }
            }
            PlayerSession session3 = PlayerSession.instance;
            if (session3 != null) {
                ExoPlayer exoPlayer2 = (ExoPlayer) session3.exoPlayer;
                if (exoPlayer2 != null) {
                    exoPlayer2.setPlayWhenReady(false);
                    // The long is Long.MIN_VALUE + 1, ExoPlayer's unset time, so the player starts
                    // at the item's default position; playback stays paused until the caller sets
                    // playWhenReady.
                    exoPlayer2.seekTo(PlayQueueManager.getInstance().getCurrentIndex(), -9223372036854775807L);
                    exoPlayer2.prepare();
                }
            }
            PlayerSession session4 = PlayerSession.instance;
            // Listeners are notified only when the session holds a media source.
            if (session4 != null && (SharedMonitor) session4.mediaSource != null) {
                SharedMonitor.notifyChanged();
            }
        }
    }

    public static void playFromMediaId(String mediaId, Bundle bundle) {
        if (bundle != null) {
            // Selecting by media id restarts the track from its beginning.
            bundle.putLong("start", 0L);
        }
        ArrayList arrayList = AutoMediaHelper.INSTANCE.getCachedSongs();
        AudioInfoEntity audioInfoEntity = null;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                AudioInfoEntity next = (AudioInfoEntity) arrayList.get(i);
                // Local files are matched by path, other songs by their numeric id as text. The
                // first match wins, and with no match nothing is played.
                if (next.getIsLocalFile() == 1 ? mediaId.equals(next.getPath()) : mediaId.equals(String.valueOf(next.getId()))) {
                    audioInfoEntity = next;
                    break;
                }
            }
        }
        AudioInfoEntity audioInfoEntity2 = audioInfoEntity;
        if (audioInfoEntity2 != null) {
            // When loaded, the song must already be in the play queue: its queue position becomes
            // the current index, and if it is not found there nothing is played.
            if (AutoMediaHelper.INSTANCE.getLoaded()) {
                ArrayList arrayList2 = PlayQueueManager.getInstance().items;
                AudioInfoEntity audioInfoEntity3 = null;
                if (arrayList2 != null) {
                    int size = arrayList2.size();
                    for (int i = 0; i < size; i++) {
                        AudioInfoEntity ai = (AudioInfoEntity) arrayList2.get(i);
                        if (audioInfoEntity2.getIsLocalFile() == 1 ? Intrinsics.areEqual(audioInfoEntity2.getPath(), ai.getPath()) : Intrinsics.areEqual(String.valueOf(audioInfoEntity2.getId()), String.valueOf(ai.getId()))) {
                            audioInfoEntity3 = ai;
                            break;
                        }
                    }
                }
                if (audioInfoEntity3 != null) {
                    ArrayList arrayList3 = PlayQueueManager.getInstance().items;
                    PlayQueueManager.getInstance().currentIndex = arrayList3 != null ? arrayList3.indexOf(audioInfoEntity3) : 0;
                    Uri parse = Uri.parse(mediaId);
                    playUri(parse, bundle);
                    return;
                }
                return;
            }
            ArrayList arrayList4 = AutoMediaHelper.INSTANCE.getCachedSongs();
            // Otherwise the cached list replaces the playlist, and the current index is set to the
            // song's position in it; for example, the third cached song gives index 2.
            PlayQueueManager.getInstance().currentIndex = arrayList4 != null ? arrayList4.indexOf(audioInfoEntity2) : 0;
            PlayQueueManager.getInstance().setPlaylist(AutoMediaHelper.INSTANCE.getCachedSongs());
            Uri parse2 = Uri.parse(mediaId);
            playUri(parse2, bundle);
        }
    }

    public static void playNextIfQueued() {
        ArrayList arrayList = PlayQueueManager.getInstance().items;
        Intrinsics.checkNotNull(arrayList);
        // Prepares only when the current index lies inside the queue; an empty queue or an index
        // past the end leaves the player untouched. checkNotNull throws if the queue list is null.
        if (!arrayList.isEmpty() && arrayList.size() > PlayQueueManager.getInstance().getCurrentIndex()) {
            PlayerSession session = PlayerSession.instance;
            if (session != null) {
                ExoPlayer exoPlayer = (ExoPlayer) session.exoPlayer;
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);
                    exoPlayer.seekTo(PlayQueueManager.getInstance().getCurrentIndex(), -9223372036854775807L);
                    exoPlayer.prepare();
                }
            }
            PlayerSession session2 = PlayerSession.instance;
            if (session2 != null && (SharedMonitor) session2.mediaSource != null) {
                SharedMonitor.notifyChanged();
            }
        }
    }
}
