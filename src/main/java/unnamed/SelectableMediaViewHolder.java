/*
 * Keeps references to the child views of one RecyclerView row. The constructor sets none of the
 * public fields, so each stays null until other code assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SelectableMediaViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnailImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView durationText;
    public TextView dateText;
    public CheckBox selectionCheckBox;
    public ImageView overflowIcon;
    public ConstraintLayout itemContainer;

    public SelectableMediaViewHolder(View view) {
        super(view);
    }
}
