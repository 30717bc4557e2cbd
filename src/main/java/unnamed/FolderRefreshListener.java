package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh of the folder list, and its sort choice: the folder is read again. */
public final class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener, SortChangeListener {
    public final FolderListFragment fragment;

    public FolderRefreshListener(FolderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.openFolder(fragment.mCurrentFolder);
    }

    @Override
    public void onSortChanged(int type) {
        fragment.setSortMode(type);
        PrefsConstants.titleKey = fragment.sortKey;
        PrefsConstants.flagEnabled = fragment.sortAscending;
        fragment.openFolder(fragment.mCurrentFolder);
    }
}
