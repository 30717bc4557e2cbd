package unnamed;

import android.view.View;

import com.velveza.aimusics.playqueue.PlayQueueActivity;
import com.velveza.aimusics.playqueue.bean.AudioQueueItem;

/**
 * kind 1: a long click on a song of the queue screen opens its menu (add to a playlist, rating,
 * delete from the queue); the choice goes to the screen's action listener (TaskCallback 4).
 */
public final class QueueItemMenuListener {
    public final int kind;
    public final PlayQueueActivity activity;

    public QueueItemMenuListener(int kind, PlayQueueActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void onItemLongClick(int position, View view, AudioQueueItem item) {
        activity.selectedIndex = position;
        MoreActionDialog dialog = new MoreActionDialog(activity, 7, item.getEntity(), item.getEntity().getTitle());
        dialog.actionListener = activity.queueAdapter.audioActionListener;
        dialog.show();
    }
}
