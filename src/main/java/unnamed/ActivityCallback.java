package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velveza.aimusics.playqueue.PlayQueueActivity;

/**
 * R8 lambda group of the queue screen. kind 0: back from the output device screen, the screen
 * shows the new output; kind 1: the NAS's volume was set; kind 2: the NAS's repeat mode was set;
 * kind 3: the adapter's drag handles start drags through activity.itemTouchHelper.
 */
public final class ActivityCallback implements SongListener, ActivityResultCallback<ActivityResult> {
    public final PlayQueueActivity activity;
    public final int kind;

    public ActivityCallback(PlayQueueActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onResult(Object result) {
        if (kind == 1) {
            activity.isVolumeTracking = false;
        } else if (kind == 2) {
            activity.updateRepeatIcon();
        }
    }
}
