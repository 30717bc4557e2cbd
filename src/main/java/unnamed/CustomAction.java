/*
 * Serves one media session custom action, chosen by the string it is built with. onCustomAction
 * changes the shared PlayQueueManager or the player's repeat mode, and getCustomAction gives the
 * session a button whose icon matches the current state.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.velveza.aimusics.R;

/**
 * The media session's custom actions. "PLAYBACK_RANDOM" turns the queue's shuffle on or off and
 * gives the player the queue's new order, the playing song going on where it is;
 * "PLAYBACK_REPEAT" steps the repeat mode none, one, all.
 */
public final class CustomAction implements MediaSessionConnector.CustomActionProvider {
    /**
     * Used as both the action id and its label; any string other than PLAYBACK_RANDOM is shown
     * with a repeat icon.
     */
    public final String action;

    public CustomAction(String action) {
        this.action = action;
    }

    @Override
    public void onCustomAction(Player player, String action, Bundle extras) {
        if ("PLAYBACK_RANDOM".equals(action)) {
            PlayQueueManager queue = PlayQueueManager.getInstance();
            // Read before the queue is reordered, so setMediaItems can resume the song at the same
            // millisecond.
            long position = player.getCurrentPosition();
            // The queue's index is set from the player before shuffling, so applyShuffle knows
            // which song is playing; max keeps it at 0 or more.
            queue.currentIndex = Math.max(0, player.getCurrentMediaItemIndex());
            queue.applyShuffle(false, !queue.shuffle, null);
            PlayerSession session = PlayerSession.instance;
            // Skipped when there is no session or the queue is empty; the cast assumes the
            // connector's player is an ExoPlayer.
            if (session != null && !queue.items.isEmpty()) {
                ((ExoPlayer) player).setMediaItems(PlayerSession.buildMediaItems(session, 0.0), queue.getCurrentIndex(), position);
            }
        } else if ("PLAYBACK_REPEAT".equals(action)) {
            // Steps through the mode values OFF 0 to ONE 1 to ALL 2, then back to 0.
            player.setRepeatMode((player.getRepeatMode() + 1) % 3);
        }
    }

    @Override
    public PlaybackStateCompat.CustomAction getCustomAction(Player player) {
        int icon;
        if ("PLAYBACK_RANDOM".equals(action)) {
            // The icon follows the queue's own shuffle flag, not the player's shuffle mode.
            icon = PlayQueueManager.getInstance().shuffle ? R.drawable.ic_player_shuffle_on : R.drawable.ic_player_shuffle_off;
        } else if (player.getRepeatMode() == Player.REPEAT_MODE_ONE) {
            icon = R.drawable.ic_player_repeat_one;
        } else if (player.getRepeatMode() == Player.REPEAT_MODE_ALL) {
            icon = R.drawable.ic_player_repeat_all;
        } else {
            icon = R.drawable.ic_player_repeat_none;
        }
        return new PlaybackStateCompat.CustomAction.Builder(action, action, icon).build();
    }
}
