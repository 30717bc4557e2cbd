package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

/**
 * Song lists of the device (recently played, recently added, most played, all songs, search, and
 * the songs to pick for a playlist).
 */
public final class LocalSongViewModel extends AudioLibraryViewModel {
    /** The song list of the screen, as a ListResult of PagingData. */
    public MutableLiveData contentData;
    /** Error codes of failed loads (Integer). */
    public MutableLiveData stateData;

    public LocalSongViewModel(Application application) {
        super(application);
    }

    /** Drops the one-shot results of an earlier view, so a new observer is not handed them again. */
    public final void start() {
        this.stateData = null;
        this.albums = null;
    }

    public final MutableLiveData getStateData() {
        if (this.stateData == null) {
            this.stateData = new MutableLiveData();
        }
        return this.stateData;
    }

    /** Names of finished changes (String), such as "deleteAudioFiles" or "playlist_insert_song". */
    public final MutableLiveData getMessageData() {
        return getAlbumsCache();
    }
}
