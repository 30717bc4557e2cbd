package unnamed;

import android.app.Application;
import android.os.HandlerThread;

import androidx.lifecycle.MutableLiveData;

/**
 * The device side of the search results: what LocalQueryTask found (a HashMap of "song", "album"
 * and "artist" lists), the songs of the album or artist a result row stands for (songsLiveData, a
 * ListResult), deleted songs ("deleteAudioFiles") and error codes (Integer).
 */
public final class LocalViewModel extends AudioLibraryViewModel {
    public MutableLiveData songsLiveData;
    public MutableLiveData searchData;
    public MutableLiveData errorData;

    public LocalViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData albumsLiveData() {
        if (searchData == null) {
            searchData = new MutableLiveData();
        }
        return searchData;
    }

    public final MutableLiveData artistsLiveData() {
        return getAlbumsCache();
    }

    public final MutableLiveData detailLiveData() {
        if (errorData == null) {
            errorData = new MutableLiveData();
        }
        return errorData;
    }

    public final HandlerThread newHandlerThread(String name) {
        return createHandlerThread(name);
    }
}
