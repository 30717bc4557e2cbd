package unnamed;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

/**
 * kind 26: the player manager's listener on the player's media session. The session's song
 * becomes the queue's current song; its state shows as playing, loading or stopped; the end of
 * the queue (repeat none) rewinds the queue to its first song and stops; the repeat mode follows
 * the session's.
 */
public final class PlayerEventHandler extends MediaControllerCompat.Callback {
    public final int kind;
    public final PlayerManager manager;

    public PlayerEventHandler(int kind, PlayerManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state == null || !ConnectionState.getInstance().isLocalPlayback()) {
            return;
        }
        int value = state.getState();
        if (value == PlaybackStateCompat.STATE_STOPPED && manager.started && playerEnded()) {
            // The player ended the queue: back to its first song, stopped. (A stop the app sent
            // leaves the player idle, not ended.)
            PlayQueueManager.getInstance().currentIndex = 0;
            manager.resetPlayer();
            return;
        }
        if (value == PlaybackStateCompat.STATE_PLAYING) {
            manager.started = true;
            manager.mainHandler.removeCallbacks(manager.updateRunnable);
            manager.mainHandler.post(manager.updateRunnable);
        }
        if (value == PlaybackStateCompat.STATE_ERROR && manager.currentAudio != null) {
            manager.currentAudio.setError(true);
        }
        boolean loading = value == PlaybackStateCompat.STATE_BUFFERING || value == PlaybackStateCompat.STATE_CONNECTING;
        ArrayList listeners = manager.listeners;
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            PlayerUiCallback callback = (PlayerUiCallback) listeners.get(i);
            callback.updateControlVisibility(loading);
            callback.updatePlayState(value == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        if (metadata == null || !ConnectionState.getInstance().isLocalPlayback()) {
            return;
        }
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        ArrayList items = PlayQueueManager.getInstance().items;
        int index = PlayQueueManager.getInstance().getCurrentIndex();
        AudioInfoEntity current = PlayQueueManager.getInstance().getItem(index);
        if (mediaId == null || (current != null && mediaId.equals(mediaIdOf(current)))) {
            return;
        }
        // The player went on to another song of the queue (the next one, or the same one again).
        for (int i = 0; i < items.size(); i++) {
            AudioInfoEntity entity = (AudioInfoEntity) items.get(i);
            if (mediaId.equals(mediaIdOf(entity))) {
                PlayQueueManager.getInstance().currentIndex = i;
                manager.positionOffset = 0;
                manager.setCurrentAudio(entity);
                // A device song the player went on to is counted as played, as playIndex counts one the app starts.
                if (entity.getIsLocalFile() == 1) {
                    AudioDatabase.getInstance(manager.getContext()).audioDao().recordPlay(entity.getPath());
                }
                return;
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        manager.repeatMode = repeatMode;
        ArrayList listeners = manager.listeners;
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ((PlayerUiCallback) listeners.get(i)).refreshQueue();
        }
    }

    static boolean playerEnded() {
        PlayerSession session = PlayerSession.instance;
        return session != null && session.exoPlayer != null
                && ((ExoPlayer) session.exoPlayer).getPlaybackState() == Player.STATE_ENDED;
    }

    /** The media id PlayerSession.buildMediaItems gives a song: a file's path or a NAS song's id. */
    public static String mediaIdOf(AudioInfoEntity entity) {
        return entity.getIsLocalFile() == 1 ? entity.getPath() : String.valueOf(entity.getId());
    }
}
