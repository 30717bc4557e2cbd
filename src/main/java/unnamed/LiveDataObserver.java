package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * LiveData observers of the app's screens; kind 3 hands each value to the function target.
 * DownloadedFragment's: 0 recently played, 1 recently added, 2 most played (each fills its row,
 * shown only with songs), 3 all songs of the device (none shows the empty view in place of the
 * categories and rows).
 */
public final class LiveDataObserver implements Observer {
    public final Object target;
    public final int kind;

    public LiveDataObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (target instanceof DownloadedFragment) {
            onDeviceSongs((DownloadedFragment) target, value == null ? new ArrayList() : (ArrayList) value);
            return;
        }
        switch (kind) {
            case 3:
                ((Function1) target).invoke(value);
                return;
            default:
                return;
        }
    }

    private void onDeviceSongs(DownloadedFragment fragment, ArrayList songs) {
        switch (kind) {
            case 0:
                fragment.recentlyPlayedAdapter.setItems(songs);
                fragment.layoutRecentlyPlayed.setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
                return;
            case 1:
                fragment.recentlyAddedAdapter.setItems(songs);
                fragment.layoutRecentlyAdded.setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
                return;
            case 2:
                fragment.mostPlayedAdapter.setItems(songs);
                fragment.layoutMostPlayed.setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
                return;
            default:
                fragment.emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
                ((View) fragment.playlistCategory.getParent()).setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
                fragment.hideLoading();
        }
    }
}
