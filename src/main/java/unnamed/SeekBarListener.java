package unnamed;

import android.widget.SeekBar;

import com.velveza.aimusics.playqueue.PlayQueueActivity;

/**
 * The queue screen's seek bars. kind 0: the NAS's volume, set when the thumb is let go; kind 1:
 * the song's position, sought when the thumb is let go (the time follows the thumb meanwhile).
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final PlayQueueActivity activity;

    public SeekBarListener(int kind, PlayQueueActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (kind == 1 && fromUser) {
            activity.currentTimeText.setText(AudioUtils.formatTime(String.valueOf(progress)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (kind == 1) {
            activity.isSeeking = true;
        } else {
            activity.isVolumeTracking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (kind == 1) {
            activity.isSeeking = false;
            PlayerManager.getInstance().seekTo(seekBar.getProgress());
        } else {
            activity.setVolume(seekBar.getProgress());
        }
    }
}
