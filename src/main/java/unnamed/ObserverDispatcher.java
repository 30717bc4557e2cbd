package unnamed;

import androidx.lifecycle.Observer;

/**
 * 1: PlaylistListFragment.playlistAddResult: a playlist was made from the song picker, so the list
 * is read again (ActionHandler 16 then opens the playlist of that name).
 */
public final class ObserverDispatcher implements Observer {
    public final int kind;
    public final PlaylistListFragment fragment;

    public ObserverDispatcher(int kind, PlaylistListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object name) {
        if (name != null) {
            fragment.refreshData();
        }
    }
}
