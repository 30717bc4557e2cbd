package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.velveza.aimusics.R;

import java.util.ArrayList;

/**
 * The group detail screen's listeners. Kind 0: a row click plays the list from that song, or
 * toggles the row in select mode; kind 1: a long press starts select mode; kind 2: pull to
 * refresh loads the songs again; kind 3: the collapsed title shows once the header is scrolled
 * away.
 */
public final class AlbumContentListener implements OnItemClickListener, OnItemLongClickListener,
        SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {
    public final AlbumContentFragment fragment;
    public final int kind;

    public AlbumContentListener(AlbumContentFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position, View view, Object item) {
        MediaGroupAdapter adapter = fragment.contentAdapter;
        if (view.getId() == R.id.checkbox_selected || fragment.visible) {
            adapter.toggleSelection(position);
            fragment.selectedCount = adapter.getSelectedItems().size();
            fragment.collapsedTitleText.setText(String.valueOf(fragment.selectedCount));
        } else if (view.getId() != R.id.image_more_icon) {
            PlayQueueManager.getInstance().currentIndex = position;
            PlayQueueManager.getInstance().setQueue(new ArrayList<>(adapter.getItems()));
        }
    }

    @Override
    public void onItemLongClick(int position, View view, Object item) {
        if (!fragment.visible) {
            fragment.visible = true;
            fragment.setRefreshEnabled(true);
        }
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
        fragment.collapsedToolbarContent.setVisibility(collapsed ? View.VISIBLE : View.INVISIBLE);
    }
}
