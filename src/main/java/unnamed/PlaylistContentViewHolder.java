package unnamed;

import android.view.View;

/** An item_media_content row of MediaContentAdapter (see AlbumViewHolder for its views). */
public final class PlaylistContentViewHolder extends AlbumViewHolder {
    public PlaylistContentViewHolder(View view) {
        super(view);
    }
}
