package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kind 2: while a row of the NAS tab scrolls sideways, pull to refresh is off, so the sideways
 * drag is not taken for a pull.
 */
public final class NasScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final NasFragment fragment;

    public NasScrollListener(int kind, NasFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setEnabled(newState == RecyclerView.SCROLL_STATE_IDLE);
        }
    }
}
