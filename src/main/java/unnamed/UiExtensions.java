package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingData;

/** Live-data helpers of the view models (main thread). */
public final class UiExtensions {
    private UiExtensions() {
    }

    /** Shows pagingData through liveData, as the screens read it: a ListResult. */
    public static void bindLiveData(PagingData pagingData, MutableLiveData liveData) {
        liveData.setValue(new ListResult(pagingData));
    }
}
