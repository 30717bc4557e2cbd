package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playqueue.bean.AudioQueueItem;

/**
 * Reorders the queue by dragging a row: the row moves while it is dragged; when it is dropped,
 * the queue, the player's items and (with the NAS as output) the NAS player's queue move the song
 * the same way.
 */
public final class ItemTouchCallback extends ItemTouchHelper.SimpleCallback {
    public final PlayQueueAdapter adapter;
    private int dragFrom = -1;
    private int dragTo = -1;

    public ItemTouchCallback(PlayQueueAdapter adapter) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (dragFrom == -1) {
            dragFrom = from;
        }
        dragTo = to;
        adapter.items.add(to, adapter.items.remove(from));
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
            moveSong(dragFrom, dragTo);
        }
        dragFrom = -1;
        dragTo = -1;
    }

    /** Moves the song at from to to in the queue, the player and the NAS player. */
    public static void moveSong(int from, int to) {
        AudioInfoEntity song = PlayQueueManager.getInstance().getItem(from);
        PlayQueueManager.getInstance().moveItem(from, to);
        if (ConnectionState.getInstance().isLocalPlayback()) {
            PlayerSession.trimBuffer(from, to);
        } else if (song != null) {
            PlaybackQueueManager.getInstance().moveSong(String.valueOf(song.getId()), to, null);
        }
    }
}
