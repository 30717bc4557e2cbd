/*
 * Holds references to a row's child views and finds none of them itself.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of one item_media_content row; MediaContentAdapter fills them in onCreateViewHolder. */
public class AlbumViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView moreIcon;
    public CheckBox checkBox;
    public ImageView backgroundView;

    /**
     * Only the row view goes to the superclass. Every field stays null until the adapter assigns
     * it.
     */
    public AlbumViewHolder(View view) {
        super(view);
    }
}
