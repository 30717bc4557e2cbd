package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The group list's sort choice and pull to refresh: both load the list again. */
public final class SortSelectedListener implements SortChangeListener, SwipeRefreshLayout.OnRefreshListener {
    public final CategoryListFragment fragment;

    public SortSelectedListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortChanged(int type) {
        fragment.setSortMode(type);
        fragment.loadData();
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
