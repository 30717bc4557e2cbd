package unnamed;

import android.view.View;

/** An item_media_content row of MediaContentAdapter (see AlbumViewHolder for its views). */
public final class FolderViewHolder extends AlbumViewHolder {
    public FolderViewHolder(View view) {
        super(view);
    }
}
