package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingData;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The NAS's groups (albums, artists, genres) and the songs of one of them, for the group screens
 * (CategoryListFragment, AlbumContentFragment).
 */
public final class NasMediaViewModel extends AudioListViewModel {
    /** The group list (NasLoadTask, NasKeywordLoadTask), a ListResult of PagingData. */
    public MutableLiveData tracksHolder;
    /** The songs of the chosen rows (ArrayList), see addTracks. */
    public MutableLiveData errorHolder;
    /** The counts of a group (NasGroupLoadTask), a ListResult of a HashMap. */
    public MutableLiveData songsData;
    /** The songs of an album, a ListResult of PagingData. */
    public MutableLiveData songCountData;
    /** Error codes of failed loads (Integer). */
    public MutableLiveData loading;

    public NasMediaViewModel(Application application) {
        super(application);
    }

    /** Drops the one-shot results of an earlier view, so a new observer is not handed them again. */
    public final void prepare() {
        this.errorHolder = null;
        this.songsData = null;
        this.loading = null;
        clearLiveData();
    }

    public final MutableLiveData getLoading() {
        if (this.loading == null) {
            this.loading = new MutableLiveData();
        }
        return this.loading;
    }

    /** Names of finished changes (String), such as "delete". */
    public final MutableLiveData getError() {
        return deleteLiveData;
    }

    /** Names of finished playlist changes (String), such as "playlist_insert_song". */
    public final MutableLiveData getLoadingData() {
        return getPlaylists();
    }

    /** Failed playlist changes (ItemEvent). */
    public final MutableLiveData getResultData() {
        return getSongs();
    }

    /** Posts the songs of the chosen album (groupId 1), artist (2) or genre (3) rows to errorHolder. */
    public final void addTracks(int groupId, ArrayList rows) {
        loadGroupSongs(groupId, rows, new ListCallback() {
            @Override
            public void onResult(Object result) {
                if (errorHolder != null) {
                    errorHolder.postValue(result);
                }
            }

            @Override
            public void onError(int code, String message) {
                getLoading().postValue(code);
            }
        });
    }

    /** Pages the songs of album (by artist, in genre) into songCountData (AlbumSongsCoroutine). */
    public final void loadSongs(String album, String artist, int groupId, String genre) {
        AlbumSongsCoroutine songs = new AlbumSongsCoroutine(NasLoadTasksKt.NAS_PAGE, album == null ? "" : album,
                artist == null ? "" : artist, genre == null ? "" : genre, this);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> songs.invoke(continuation));
    }

    /** Hands a page of an album's songs to the screen on the main thread (LiveDataCollector). */
    public final void onAlbumSongsLoaded(PagingData pagingData) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new LiveDataCollector(this, pagingData, null));
    }
}
