package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * The songs below chosen NAS folders: one fetch_all_song_in_a_folder request per folder answers
 * the collector callback (CallbackDispatcher 5, target this), which merges them in choice order
 * and hands them to onResult; they reach the screen in itemsLiveData as a ListResult.
 */
public class FolderDataViewModel extends AudioListViewModel implements ListCallback {
    /** Answers still awaited, and [path, songs] for each chosen folder in choice order. */
    public int pendingCount;
    public final ArrayList pendingItems = new ArrayList();
    public final CallbackDispatcher callback = new CallbackDispatcher(5, this);
    /** The songs of the chosen folders, a ListResult. */
    public MutableLiveData itemsLiveData;

    public FolderDataViewModel(Application application) {
        super(application);
    }

    @Override
    public void onResult(Object songs) {
        if (itemsLiveData != null) {
            itemsLiveData.postValue(new ListResult(songs));
        }
    }

    @Override
    public void onError(int code, String message) {
        if (itemsLiveData != null) {
            itemsLiveData.postValue(new ListResult(code, message));
        }
    }
}
