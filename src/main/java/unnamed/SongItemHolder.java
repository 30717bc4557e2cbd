/*
 * RecyclerView row holder whose four view fields are left null by the constructor, which only
 * passes itemView to the superclass, so they must be assigned before use.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SongItemHolder extends RecyclerView.ViewHolder {
    public TextView durationView;
    public TextView titleView;
    public ImageView dragHandleView;
    public ImageView artworkView;

    public SongItemHolder(View itemView) {
        super(itemView);
    }
}
