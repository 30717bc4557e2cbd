package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * The device's folders: the entries of the folder shown (sizeLiveData, a ListResult of PagingData),
 * the songs collected below chosen folders (errorLiveData, a ListResult of a map with kFlag
 * "collectFolderContent" and kList), error codes (getStatusLiveData) and finished changes
 * (getItemsLiveData, such as "deleteAudioFiles").
 */
public final class LegacyFolderViewModel extends AudioLibraryViewModel {
    public String cachedFolder;
    public String cachedSortKey;
    public MutableLiveData errorLiveData;
    public MutableLiveData sizeLiveData;
    public MutableLiveData statusLiveData;
    /** How many chosen folders are being collected, and [path, songs] for each in choice order. */
    public int expectedCount;
    public final ArrayList pendingPairs = new ArrayList();

    public LegacyFolderViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData getItemsLiveData() {
        return getAlbumsCache();
    }

    public final MutableLiveData getStatusLiveData() {
        if (statusLiveData == null) {
            statusLiveData = new MutableLiveData();
        }
        return statusLiveData;
    }

    public final HandlerThread startHandlerThread(String name) {
        return createHandlerThread(name);
    }

    /** Deletes the chosen songs of folder from the device (see deleteAudioFiles). */
    public final void deleteItems(String folder, ArrayList items) {
        deleteAudioFiles(getApplication(), items);
    }

    /**
     * Stores the songs found below one of the chosen folders (in the first place still waiting);
     * when every chosen folder has its songs, they are posted together.
     */
    public final void onFolderContent(ArrayList songs) {
        boolean stored = false;
        ArrayList all = new ArrayList();
        boolean complete = true;
        for (Object item : pendingPairs) {
            Object[] pair = (Object[]) item;
            if (!stored && pair[1] == null) {
                pair[1] = songs;
                stored = true;
            }
            if (pair[1] == null) {
                complete = false;
            } else {
                all.addAll((ArrayList) pair[1]);
            }
        }
        if (complete && pendingPairs.size() >= expectedCount && errorLiveData != null) {
            java.util.HashMap map = new java.util.HashMap();
            map.put("kFlag", "collectFolderContent");
            map.put("kList", all);
            errorLiveData.setValue(new ListResult(map));
        }
    }
}
