package unnamed;

import android.app.Application;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LocalMediaViewModel extends AudioLibraryViewModel
{
    /** The paged list of the screen (groups, albums or songs), as a ListResult. */
    public MutableLiveData songCountData;
    /** The screen's other result: the counts of a group, or the songs of the chosen rows. */
    public MutableLiveData songsData;
    /** Error codes of failed loads (Integer). */
    public MutableLiveData primaryData;

    public LocalMediaViewModel(Application application)
    {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final void loadSongs(String album, int trackCount, String artist, int position, String genre)
    {
        Intrinsics.checkNotNullParameter(album, "album");
        Intrinsics.checkNotNullParameter(artist, "artist");
        Intrinsics.checkNotNullParameter(genre, "genre");
        // Song loading runs as a coroutine in this view model's scope rather than on the caller.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LocalAlbumSongsTask(this, trackCount, position, album, artist, genre, null));
    }

    public final void onCleared()
    {
        // Dropping these references lets the cleared view model hold no data or job objects.
        this.primaryData = null;
        this.albums = null;

        this.songsData = null;
        this.songCountData = null;
    }

    /** Drops the one-shot results of an earlier view, so a new observer is not handed them again. */
    public final void prepare()
    {
        this.songsData = null;
        this.primaryData = null;
        this.albums = null;
    }

    public final MutableLiveData getLoadingData()
    {
        if (this.primaryData == null) {
            this.primaryData = new MutableLiveData();
        }
        return this.primaryData;
    }

    /** Names of finished changes (String), such as "deleteAudioFiles". */
    public final MutableLiveData getResultData()
    {
        return getAlbumsCache();
    }

    /**
     * Loads the albums of the group: all albums (type 1), an artist's (2) or a genre's (3), each
     * with its display artist, into songCountData.
     */
    public final void doRefresh(int type, String key, boolean ascending)
    {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CacheLoadCoroutine(this, type, key, ascending, null));
    }

    /**
     * Posts the songs of the chosen rows to songsData, in row order: the songs of each album
     * (groupId 1), artist (2) or genre (3).
     */
    public final void addTracks(Context context, ArrayList items, int groupId)
    {
        AudioDatabase database = AudioDatabase.getInstance(context);
        new Thread(() -> {
            ArrayList<AudioInfoEntity> songs = new ArrayList<>();
            for (Object item : items) {
                AudioInfoEntity entity = (AudioInfoEntity) item;
                if (groupId == 1) {
                    songs.addAll(database.audioDao().getAlbumSongs(entity.getAlbum()));
                } else if (groupId == 2) {
                    songs.addAll(database.audioDao().getSongsByArtist(entity.getArtist()));
                } else if (groupId == 3) {
                    songs.addAll(database.audioDao().getSongsByGenre(entity.getGenre()));
                }
            }
            MutableLiveData target = songsData;
            if (target != null) {
                target.postValue(songs);
            }
        }, "addTracks").start();
    }

    /** Deletes the songs of album from the device (see deleteAudioFiles). */
    public final void doRemove(Context context, AudioInfoEntity album)
    {
        new Thread(() -> deleteAudioFiles(context, new ArrayList<>(AudioDatabase.getInstance(context).audioDao().getAlbumSongs(album.getAlbum()))), "doRemove").start();
    }
}
