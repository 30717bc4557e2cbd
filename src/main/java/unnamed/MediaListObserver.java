package unnamed;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import java.util.ArrayList;

/**
 * The group list's view model results; kinds 0 to 3 come from the NAS view model, 4 to 7 from the
 * local one, in the same order: the list (a ListResult of PagingData), the songs of the chosen
 * rows, error codes, and the names of finished changes.
 */
public final class MediaListObserver implements Observer {
    public final CategoryListFragment fragment;
    public final int kind;

    public MediaListObserver(CategoryListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind % 4) {
            case 0: {
                ListResult result = (ListResult) value;
                if (result.isSuccess() && result.data != null) {
                    fragment.adapter.submitData(fragment.getLifecycle(), (PagingData) result.data);
                } else if (result.isFailure()) {
                    fragment.hideLoading();
                    ChangeCounter.showError(fragment.activity, result.code, result.message);
                }
                return;
            }
            case 1:
                fragment.onTracksSelected((ArrayList) value);
                return;
            case 2: {
                int code = (Integer) value;
                fragment.hideLoading();
                ChangeCounter.showError(fragment.activity, code, null);
                return;
            }
            default:
                // A finished change (such as a deletion) reloads the list.
                fragment.onLoadingFinished(true);
        }
    }
}
