package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * The NAS's song lists (recently played, recently added, most played, all songs, search results)
 * and the songs to pick for a playlist (SelectedMediaFragment).
 */
public final class MenuViewModel extends AudioListViewModel {
    /** The song list of the screen, a ListResult of PagingData. */
    public MutableLiveData contentData;
    /** The songs to pick from (LoadSongListTask), a ListResult of PagingData. */
    public MutableLiveData selectionData;
    /** Error codes of failed loads (Integer). */
    public MutableLiveData stateData;

    public MenuViewModel(Application application) {
        super(application);
    }

    /** Drops the one-shot results of an earlier view, so a new observer is not handed them again. */
    public final void start() {
        this.stateData = null;
        clearLiveData();
    }

    public final void init() {
        start();
    }

    public final MutableLiveData getStateData() {
        if (this.stateData == null) {
            this.stateData = new MutableLiveData();
        }
        return this.stateData;
    }

    /** Names of finished changes (String), such as "delete". */
    public final MutableLiveData getMessageData() {
        return deleteLiveData;
    }

    /** Names of finished playlist changes (String): "playlist_create", "playlist_insert_song". */
    public final MutableLiveData getAddResult() {
        return getPlaylists();
    }

    /** Adds the chosen songs that the NAS playlist playlistName lacks. */
    public final void addToPlaylist(String playlistName, ArrayList songs) {
        loadPlaylistSongs(playlistName, songs);
    }
}
