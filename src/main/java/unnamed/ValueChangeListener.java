package unnamed;

import androidx.lifecycle.Observer;

import com.velveza.aimusics.playqueue.PlayQueueActivity;

/**
 * kind 1: the queue screen follows the NAS player's volume (ConnectionState.connectionLiveData):
 * its volume bar shows it, unless the user is changing the volume meanwhile.
 */
public final class ValueChangeListener implements Observer<Object> {
    public final int kind;
    public final PlayQueueActivity activity;

    public ValueChangeListener(int kind, PlayQueueActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (!activity.isVolumeTracking) {
            activity.volumeSeekBar.setProgress((Integer) value);
        }
    }
}
