package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

/**
 * NasFragment's observers of its MainViewModel: 0 recently played, 1 recently added, 2 most played
 * (each fills its row, shown only with songs), 3 all songs of the NAS (none shows the empty view
 * in place of the categories and rows), 4 the error code of a failed load.
 */
public final class NasObserver implements Observer {
    public final NasFragment fragment;
    public final int kind;

    public NasObserver(NasFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 4) {
            fragment.hideLoading();
            ChangeCounter.showError(fragment.activity, (Integer) value, null);
            return;
        }
        ArrayList songs = value == null ? new ArrayList() : (ArrayList) value;
        switch (kind) {
            case 0:
                fragment.recentlyPlayedAdapter.setItems(songs);
                fragment.recentlyPlayedContainer.setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
                return;
            case 1:
                fragment.recentlyAddedAdapter.setItems(songs);
                fragment.recentlyAddedContainer.setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
                return;
            case 2:
                fragment.mostPlayedAdapter.setItems(songs);
                fragment.mostPlayedContainer.setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
                return;
            default:
                fragment.emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
                fragment.mainCategoryLayout.setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
                fragment.hideLoading();
        }
    }
}
