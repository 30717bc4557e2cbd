package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

/**
 * The NAS's folders (FolderListFragment): the entries of the folder shown (folderLiveData, a
 * ListResult of PagingData, FolderLoadCoroutine), finished changes (getStatusLiveData, "delete")
 * and failed ones (getErrorLiveData, ItemEvent).
 */
public final class FolderViewModel extends FolderDataViewModel {
    public MutableLiveData folderLiveData;

    public FolderViewModel(Application application) {
        super(application);
    }

    /** Drops the one-shot results of an earlier view, so a new observer is not handed them again. */
    public final void init() {
        this.itemsLiveData = null;
        this.pendingCount = 0;
        this.pendingItems.clear();
    }

    public final MutableLiveData getStatusLiveData() {
        return deleteLiveData;
    }

    public final MutableLiveData getErrorLiveData() {
        return errorLiveData;
    }
}
