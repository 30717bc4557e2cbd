package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.velveza.aimusics.playqueue.PlayQueueActivity;

/**
 * kind 1: the queue screen follows a switch of the output (true: the NAS plays): the NAS's volume
 * bar shows only then, and the output icon of the menu is drawn again.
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
        boolean nas = Boolean.TRUE.equals(value);
        activity.volumeSeekBarLayout.setVisibility(nas ? View.VISIBLE : View.GONE);
        activity.invalidateOptionsMenu();
    }
}
