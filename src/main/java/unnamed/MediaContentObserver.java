package unnamed;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

/**
 * The song list's view model results; kinds 0 to 2 come from the NAS view model, 3 to 5 from the
 * local one, in the same order: the songs (a ListResult of PagingData), error codes, and the names
 * of finished changes (which load the list again).
 */
public final class MediaContentObserver implements Observer {
    public final MediaContentFragment fragment;
    public final int kind;

    public MediaContentObserver(MediaContentFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind % 3) {
            case 0: {
                ListResult result = (ListResult) value;
                if (result.isSuccess() && result.data != null) {
                    fragment.songAdapter.submitData(fragment.getLifecycle(), (PagingData) result.data);
                } else if (result.isFailure()) {
                    fragment.hideLoading();
                    ChangeCounter.showError(fragment.activity, result.code, result.message);
                }
                return;
            }
            case 1:
                fragment.hideLoading();
                ChangeCounter.showError(fragment.activity, (Integer) value, null);
                return;
            default:
                if (kind == 2) {
                    // onLoadingFinished reads only a device list again: the NAS list after its delete here.
                    fragment.loadSongs();
                }
                fragment.onLoadingFinished(true);
        }
    }
}
