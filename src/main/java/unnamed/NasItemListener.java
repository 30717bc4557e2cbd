package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * NasFragment's list actions: kinds 0, 1 and 2, a song of the recently played, recently added or
 * most played row plays that row from the song; kind 4, pull to refresh reloads the NAS library.
 */
public final class NasItemListener implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final NasFragment fragment;
    public final int kind;

    public NasItemListener(NasFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position, View view, Object item) {
        MusicAdapter adapter = kind == 0 ? fragment.recentlyPlayedAdapter : kind == 1 ? fragment.recentlyAddedAdapter : fragment.mostPlayedAdapter;
        PlayQueueManager.getInstance().currentIndex = position;
        PlayQueueManager.getInstance().setQueue(new ArrayList<>(adapter.items));
    }

    @Override
    public void onRefresh() {
        fragment.reloadLibrary();
    }
}
