/*
 * Routes the sort sheet's choice and the pull-to-refresh gesture of PlaylistListFragment to a new
 * listing.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** PlaylistListFragment's sort sheet and pull-to-refresh: both list the playlists again. */
public final class PlaylistListener implements SortChangeListener, SwipeRefreshLayout.OnRefreshListener {
    public final PlaylistListFragment fragment;

    public PlaylistListener(PlaylistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortChanged(int type) {
        // The sort mode is stored first so the refresh lists in the new order.
        fragment.setSortMode(type);
        fragment.refreshData();
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }
}
