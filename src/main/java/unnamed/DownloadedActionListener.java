package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * The device tab's actions. Kind 2: with the storage permission granted (result 0) the library is
 * synced with MediaStore, otherwise the spinner stops; kind 3: pull to refresh runs a full sync;
 * kinds 4, 5 and 6: a song of the recently played, recently added or most played row plays that
 * row from the song.
 */
public final class DownloadedActionListener implements PermissionCallback, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    public final DownloadedFragment fragment;
    public final int kind;

    public DownloadedActionListener(DownloadedFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPermissionResult(int result) {
        if (result == 0) {
            fragment.viewModel2.syncAudioInfo(fragment.activity, false);
        } else {
            fragment.hideLoading();
        }
    }

    @Override
    public void onRefresh() {
        fragment.viewModel2.syncAudioInfo(fragment.activity, true);
    }

    @Override
    public void onItemClick(int position, View view, Object item) {
        MusicAdapter adapter = kind == 4 ? fragment.recentlyPlayedAdapter : kind == 5 ? fragment.recentlyAddedAdapter : fragment.mostPlayedAdapter;
        PlayQueueManager.getInstance().currentIndex = position;
        PlayQueueManager.getInstance().setQueue(new ArrayList<>(adapter.items));
    }
}
