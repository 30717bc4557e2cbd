package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingData;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

/**
 * The NAS's playlists: the songs of one playlist (songsData, pages of PlaylistSongsLoader) and the
 * requests on them. state gets the name of each request done, errorEvent an ItemEvent for each
 * that failed.
 */
public class PlaylistViewModel extends AndroidViewModel {
    public MutableLiveData songsData;
    public MutableLiveData secondaryData;
    public final MutableLiveData state = new MutableLiveData();
    public final MutableLiveData errorEvent = new MutableLiveData();
    /** The owner of the playlist loaded last, whose songs deleteSongs takes out. */
    public String owner;

    public PlaylistViewModel(Application application) {
        super(application);
    }

    public final void loadInitial() {
        this.songsData = null;
        this.secondaryData = null;
    }

    public final MutableLiveData getStatusData() {
        return state;
    }

    public final MutableLiveData getErrorData() {
        return errorEvent;
    }

    public final void loadPlaylist(String name, String owner) {
        this.owner = owner;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new PlaylistFetchCoroutine(name, owner, this));
    }

    public final void onPlaylistLoaded(PagingData pagingData) {
        if (songsData == null) {
            songsData = new MutableLiveData();
        }
        songsData.postValue(new ListResult(pagingData));
    }

    public static ItemInfoApi api() {
        ItemInfoApi api = ServiceFactory.create(AppConfig.serverStore, ItemInfoApi.class, null);
        AppConfig.serverStore.ensureLoaded();
        return api;
    }

    /** Song ids joined by "///", as the NAS takes lists of songs. */
    public static String ids(List songs) {
        StringBuilder ids = new StringBuilder();
        for (Object song : songs) {
            if (ids.length() > 0) {
                ids.append("///");
            }
            ids.append(((AudioInfoEntity) song).getId());
        }
        return ids.toString();
    }

    /**
     * Reads the song at path again (with its size) from the songs of its folder, for a download or
     * a share; it reaches secondaryData.
     */
    public final void addDownload(String path) {
        if (secondaryData == null) {
            secondaryData = new MutableLiveData();
        }
        MutableLiveData target = secondaryData;
        String folder = path.substring(0, Math.max(0, path.lastIndexOf('/')));
        api().request("fetch_all_song_in_a_folder", AppConfig.getSessionId(), folder)
                .enqueue(new JsonResponseCallback(new JsonHandler() {
                    @Override
                    public void onJson(JSONObject json) {
                        ArrayList<AudioInfoEntity> songs = ApiCallerKt.getItems(json);
                        for (AudioInfoEntity song : songs) {
                            if (song.getPath().equals(path)) {
                                target.postValue(new ListResult(song));
                                return;
                            }
                        }
                        onErrorResponse(json);
                    }

                    @Override
                    public void onErrorResponse(JSONObject json) {
                        int code = json.optInt("error_code", 5302);
                        target.postValue(new ListResult(code, ChangeCounter.getErrorMessage(getApplication(), code)));
                    }
                }));
    }

    /** Deletes the songs from the NAS. */
    public final void deleteAudioList(ArrayList songs) {
        api().operate("delete", AppConfig.getSessionId(), ids(songs)).enqueue(new OwnerCallback(this, state, 7));
    }

    /** Takes the songs out of the playlist name of owner (Favorite: the user's favourites). */
    public final void deleteSongs(String name, ArrayList songs) {
        String owner = "Favorite".equals(name) ? AppConfig.getAccountName() : this.owner;
        api().editPlaylistSongs("playlist_delete_song", AppConfig.getSessionId(), name, owner, ids(songs))
                .enqueue(new OwnerCallback(this, state, 5));
    }

    /** Rates the song 0 to 5 on the NAS. */
    public final void setRating(AudioInfoEntity song, int rating) {
        song.setRank(rating);
        api().rankAudio("rank_audio", AppConfig.getSessionId(), song.getId(), rating).enqueue(new OwnerCallback(this, state, 6));
    }
}
