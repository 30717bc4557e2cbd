/*
 * RecyclerView row holder that looks up its title, duration, selection checkbox and drag handle
 * views once, in the constructor, so later binding reuses these final references. A view whose id
 * is missing from the row layout leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;

public final class SongViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView durationView;
    public final CheckBox checkboxSelected;
    public final ImageView dragHandle;

    public SongViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_title);
        durationView = itemView.findViewById(R.id.text_duration);
        checkboxSelected = itemView.findViewById(R.id.checkbox_selected);
        dragHandle = itemView.findViewById(R.id.drag_handle);
    }
}
