/*
 * Shows the play queue's AudioQueueItem entries in a RecyclerView and passes taps, long presses
 * and drag-handle presses to optional listeners. onBindViewHolder fills each row from items and
 * colors it by error state and by whether its position equals PlayQueueManager's current index. It
 * also tags the row's views with their holder, so the single shared click, long-click and touch
 * handlers can find the row. The handlers read the holder's adapter position when the event
 * arrives and look up the item in items at that position.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playqueue.PlayQueueActivity;
import com.velveza.aimusics.playqueue.bean.AudioQueueItem;

import java.util.ArrayList;

public final class PlayQueueAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    public final PlayQueueActivity activity;
    /**
     * Receives taps on a row's title or checkbox; while it is null, taps are ignored.
     */
    public PlaybackQueueCallback itemClickListener;
    public TaskCallback audioActionListener;
    /**
     * Receives long presses on a title; the press is consumed whether or not this is set.
     */
    public QueueItemMenuListener itemLongClickListener;
    /**
     * Its activity's itemTouchHelper is told to start a drag when the handle is pressed; while it
     * is null, no drag starts.
     */
    public ActivityCallback startDragListener;
    /**
     * Holds AudioQueueItem objects; the playing-row highlight compares positions here with
     * PlayQueueManager's current index, so both must use the same order.
     */
    public ArrayList items;

    public PlayQueueAdapter(PlayQueueActivity playQueueActivity) {
        this.activity = playQueueActivity;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SongViewHolder songViewHolder = (SongViewHolder) viewHolder;
        AudioQueueItem item = (AudioQueueItem) this.items.get(i);
        ImageView dragHandle = songViewHolder.dragHandle;
        View checkboxView = songViewHolder.checkboxSelected;
        AudioInfoEntity baseEntity = item.getEntity();
        String title = baseEntity.getTitle();
        // The numeric duration is converted to its string form before formatDuration formats it.
        String duration = AudioUtils.formatDuration(String.valueOf(item.getEntity().getDuration()));
        TextView titleText = songViewHolder.titleView;
        titleText.setText(title);
        TextView durationText = songViewHolder.durationView;
        durationText.setText(duration);
        // Order of checks: an item with an error gets the subtitle color even if it is the current
        // one; otherwise the row at the current index gets a playing color; every other row gets
        // the title color.
        if (item.isError()) {
            titleText.setTextColor(this.activity.getResources().getColor(R.color.media_content_subtitle_text, null));
            durationText.setTextColor(this.activity.getResources().getColor(R.color.media_content_subtitle_text, null));
        } else if (i == PlayQueueManager.getInstance().getCurrentIndex()) {
            Resources resources = this.activity.getResources();
            // Used when not in local mode; in local mode it becomes the device color when
            // getIsLocalFile() is 1 and the streaming color for any other value.
            int colorRes = R.color.media_content_playing_nas;
            if (ConnectionState.getInstance().isLocalMode()) {
                if (item.getEntity().getIsLocalFile() == 1) {
                    colorRes = R.color.media_content_playing_device;
                } else {
                    colorRes = R.color.media_content_playing_streaming;
                }
            }
            int color = resources.getColor(colorRes, null);
            titleText.setTextColor(color);
            durationText.setTextColor(color);
        } else {
            titleText.setTextColor(this.activity.getResources().getColor(R.color.media_content_title_text, null));
            durationText.setTextColor(this.activity.getResources().getColor(R.color.media_content_title_text, null));
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so each bind hides the checkbox and the duration
        // and shows the drag handle.
        checkboxView.setVisibility(8);
        dragHandle.setVisibility(0);
        durationText.setVisibility(8);
        // The holder is stored under R.id.holder on each interactive view, because the shared
        // listeners receive only the View.
        titleText.setTag(R.id.holder, songViewHolder);
        checkboxView.setTag(R.id.holder, songViewHolder);
        dragHandle.setTag(R.id.holder, songViewHolder);
        titleText.setOnClickListener(this);
        checkboxView.setOnClickListener(this);
        dragHandle.setOnTouchListener(this);
        titleText.setOnLongClickListener(this);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SongViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_queue_content, viewGroup, false));
    }

    @Override
    public final void onClick(View view) {
        if (this.itemClickListener != null) {
            SongViewHolder songViewHolder = (SongViewHolder) view.getTag(R.id.holder);
            // The position is read when the click happens, not captured at bind time, so a moved
            // row reports where it is now; NO_POSITION means the holder has no bound position and
            // the click is dropped.
            int position = songViewHolder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            this.itemClickListener.onItemClick(position, view, (AudioQueueItem) this.items.get(position));
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.itemLongClickListener != null) {
            SongViewHolder songViewHolder = (SongViewHolder) view.getTag(R.id.holder);
            int position = songViewHolder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                // Returns true on every path, so the long press is consumed even when nothing
                // handles it.
                return true;
            }
            this.itemLongClickListener.onItemLongClick(position, view, (AudioQueueItem) this.items.get(position));
        }
        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.startDragListener != null && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag(R.id.holder);
            // Only the first press on the drag handle passes the holder to the activity's
            // itemTouchHelper.
            this.startDragListener.activity.itemTouchHelper.startDrag(holder);
        }
        // performClick runs for every touch event, including moves and releases, and returning
        // true consumes each event on the handle.
        view.performClick();
        return true;
    }
}
