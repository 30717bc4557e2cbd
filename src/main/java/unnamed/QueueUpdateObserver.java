package unnamed;

import androidx.lifecycle.Observer;

/**
 * The queue screen's observer of its requests' answers (PlayQueueViewModel.getQueueData()): the
 * heart and the stars already show the change when it is asked for, so a done request needs
 * nothing more.
 */
public final class QueueUpdateObserver implements Observer<Object> {
    @Override
    public void onChanged(Object act) {
    }
}
