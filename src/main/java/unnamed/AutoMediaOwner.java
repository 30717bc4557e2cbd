package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velveza.aimusics.database.bean.PlaylistInfoEntity;

import java.util.ArrayList;

/**
 * The NAS's playlists for the playlist screen and the add-to-playlist screen: playlists gets the
 * pages of the playlists (Favorite left out), statusData the pages of a playlist's songs
 * (list_songs, SongListCallback); the requests' names and errors go to state and errorEvent.
 */
public class AutoMediaOwner extends PlaylistViewModel {
    public MutableLiveData playlists;
    public MutableLiveData statusData;

    public AutoMediaOwner(Application application) {
        super(application);
    }

    public final void resetState() {
        this.playlists = null;
        this.statusData = null;
        loadInitial();
    }

    public final void initialize() {
        resetState();
    }

    /** The name of each request done (playlist_create, playlist_insert_song, delete_playlist...). */
    public final MutableLiveData getActionEvent() {
        return state;
    }

    public final MutableLiveData getLoadingState() {
        return state;
    }

    /** An ItemEvent for each request that failed. */
    public final MutableLiveData getPlayState() {
        return errorEvent;
    }

    public final MutableLiveData getErrorEvent() {
        return errorEvent;
    }

    /** Adds the songs to playlist (the NAS keeps a song once per playlist). */
    public final void insertSongs(PlaylistInfoEntity playlist, ArrayList songs) {
        api().editPlaylistSongs("playlist_insert_song", AppConfig.getSessionId(), playlist.getPlaylistName(),
                playlist.getOwner(), ids(songs)).enqueue(new OwnerCallback(this, state, 4));
    }
}
