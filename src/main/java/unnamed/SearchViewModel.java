package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

/**
 * The NAS side of the search results: the songs, artists and albums that media.cgi search_all
 * found (each a ListResult, posted by TaskCallback 4), the songs of the album or artist a result
 * row stands for (fileMdataLiveData), and the base's delete and error results.
 */
public final class SearchViewModel extends AudioListViewModel {
    public MutableLiveData songResult = new MutableLiveData();
    public MutableLiveData artistResult = new MutableLiveData();
    public MutableLiveData albumResult = new MutableLiveData();
    public MutableLiveData fileMdataLiveData = new MutableLiveData();

    /** Gets the songs of requestContent: a ListResult in fileMdataLiveData, or an ItemEvent error. */
    public final ListCallback detailResult = new ListCallback() {
        @Override
        public void onResult(Object result) {
            fileMdataLiveData.postValue(new ListResult(result));
        }

        @Override
        public void onError(int code, String message) {
            errorLiveData.postValue(new ItemEvent("media_list", code, message));
        }
    };

    public SearchViewModel(Application application) {
        super(application);
    }

    /** media_list of actType with valueType and value (the songs of "album|||artist"), sorted by sort. */
    public final void requestContent(String actType, String sort, String valueType, String value, int limit, ListCallback callback) {
        loadMediaList(actType, sort, valueType, value, limit, callback);
    }

    /** Names of finished changes (String), such as "delete". */
    public final MutableLiveData detailLiveData() {
        return deleteLiveData;
    }

    /** Failed requests (ItemEvent). */
    public final MutableLiveData errorLiveData() {
        return errorLiveData;
    }

    public final void setRating(AudioInfoEntity entity, int rank) {
        updateRank(entity, rank);
    }
}
