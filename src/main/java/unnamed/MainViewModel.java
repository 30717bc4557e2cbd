package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * The view model of MainActivity, and NasFragment's (in its own store) for the NAS's home screen:
 * all songs (NasFragment's loadMediaList("all", ...) answers to sortMode) and, when there are any,
 * the three rows recently played, recently added and most played.
 */
public class MainViewModel extends AudioListViewModel {
    public MutableLiveData recentlyPlayedData;
    public MutableLiveData recentlyAddedData;
    public MutableLiveData mostPlayedData;
    public MutableLiveData allSongsData;
    /** Error codes of failed loads (Integer). */
    public MutableLiveData state;

    /** The answer to the all-songs request: posts it, then loads the rows (or empties them). */
    public final ListCallback sortMode = new ListCallback() {
        @Override
        public void onResult(Object result) {
            ArrayList songs = (ArrayList) result;
            post(allSongsData, songs);
            if (songs.isEmpty()) {
                post(recentlyPlayedData, new ArrayList());
                post(recentlyAddedData, new ArrayList());
                post(mostPlayedData, new ArrayList());
                return;
            }
            loadRow("recent_played", recentlyPlayedData);
            loadRow("recently", recentlyAddedData);
            loadRow("popular_played", mostPlayedData);
        }

        @Override
        public void onError(int code, String message) {
            getState().postValue(code);
        }
    };

    public MainViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData getState() {
        if (state == null) {
            state = new MutableLiveData();
        }
        return state;
    }

    /** One home row: the NAS's list type (recent_played, recently, popular_played) into target. */
    private void loadRow(String type, MutableLiveData target) {
        loadMediaList(type, "", "4", null, NasLoadTasksKt.NAS_PAGE, new ListCallback() {
            @Override
            public void onResult(Object result) {
                post(target, result);
            }

            @Override
            public void onError(int code, String message) {
                getState().postValue(code);
            }
        });
    }

    private static void post(MutableLiveData target, Object value) {
        if (target != null) {
            target.postValue(value);
        }
    }
}
