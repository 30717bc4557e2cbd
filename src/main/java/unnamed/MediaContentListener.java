package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The song list's sort choice and pull to refresh: both load the songs again. */
public final class MediaContentListener implements SortChangeListener, SwipeRefreshLayout.OnRefreshListener {
    public final MediaContentFragment fragment;

    public MediaContentListener(MediaContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortChanged(int type) {
        fragment.setSortMode(type);
        fragment.loadSongs();
    }

    @Override
    public void onRefresh() {
        fragment.loadSongs();
    }
}
