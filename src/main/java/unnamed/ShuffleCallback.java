package unnamed;

import com.velveza.aimusics.playqueue.PlayQueueActivity;

/**
 * Waits for the NAS player's answer to a shuffle change: on success the queue takes the new
 * shuffle; the queue screen's icon and progress dialog follow.
 */
public final class ShuffleCallback implements SongListener {
    public final PlayQueueActivity activity;
    public final boolean shuffle;

    public ShuffleCallback(PlayQueueActivity activity, boolean shuffle) {
        this.activity = activity;
        this.shuffle = shuffle;
    }

    @Override
    public void onResult(Object result) {
        boolean done = Boolean.TRUE.equals(result);
        if (done) {
            PlayQueueManager.getInstance().shuffle = shuffle;
        }
        activity.updateShuffleIcon(PlayQueueManager.getInstance().shuffle);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
