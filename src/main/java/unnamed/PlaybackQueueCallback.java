package unnamed;

import android.view.View;

import com.velveza.aimusics.playqueue.bean.AudioQueueItem;

/**
 * A click on a song of the queue screen plays it; sendAction carries out the headset button's
 * single, double and triple click (play/pause, next, previous).
 */
public final class PlaybackQueueCallback {

    public void onItemClick(int position, View view, AudioQueueItem item) {
        PlayerManager.getInstance().playIndex(position);
    }

    public static void sendAction(String action) {
        PlayerManager manager = PlayerManager.getInstance();
        if ("PLAYBACK_HEADSETHOOK".equals(action)) {
            manager.togglePlayPause();
        } else if ("PLAYBACK_NEXT".equals(action)) {
            manager.skipToNext();
        } else if ("PLAYBACK_PREVIOUS".equals(action)) {
            manager.skipToPrevious();
        }
    }
}
