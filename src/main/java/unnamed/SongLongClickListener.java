package unnamed;

import android.view.View;

/** 1: a long press on a song of PlaylistContentFragment starts select mode with that song selected. */
public final class SongLongClickListener implements OnItemLongClickListener {
    public final int kind;
    public final PlaylistContentFragment fragment;

    public SongLongClickListener(int kind, PlaylistContentFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(int position, View view, Object item) {
        if (!fragment.visible) {
            fragment.visible = true;
            fragment.songAdapter.toggleSelection(position);
            fragment.setRefreshEnabled(true);
        }
    }
}
