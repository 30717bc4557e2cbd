package unnamed;

import android.view.View;

/** A song row of MediaContentAdapter (see AlbumViewHolder for its views). */
public final class MediaSongViewHolder extends AlbumViewHolder {
    public MediaSongViewHolder(View view) {
        super(view);
    }
}
