package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * The queue screen's requests on the NAS's songs: the heart (the user's "Favorite" playlist) and
 * the stars (rank_audio, inherited). getQueueData() gets the name of each request done, the
 * failures reach errorEvent.
 */
public final class PlayQueueViewModel extends PlaylistViewModel {
    public PlayQueueViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData getQueueData() {
        return state;
    }

    /** Adds the songs to the user's playlist name ("Favorite": the favourites). */
    public final void addFavorite(String name, ArrayList songs) {
        api().editPlaylistSongs("playlist_insert_song", AppConfig.getSessionId(), name, AppConfig.getAccountName(), ids(songs))
                .enqueue(new OwnerCallback(this, state, 4));
    }

    /** Takes the songs out of the user's playlist name. */
    public final void removeFavorite(String name, ArrayList songs) {
        deleteSongs(name, songs);
    }
}
