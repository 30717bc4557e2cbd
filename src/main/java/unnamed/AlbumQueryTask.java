/*
 * Reads the album's songs straight from the database DAO and publishes them through the view
 * model's LiveData. The HandlerThread it is given is passed back to viewModel.quitThread once the
 * query is done.
 */
package unnamed;

import android.content.Context;
import android.os.HandlerThread;

import com.velveza.aimusics.database.AudioDatabase;

import java.util.ArrayList;

/** The songs of one album of one artist on the device, posted as a ListResult to songsLiveData. */
public final class AlbumQueryTask implements Runnable {
    public final LocalViewModel viewModel;
    public final Context context;
    public final String album;
    public final String artist;
    public final HandlerThread thread;

    public AlbumQueryTask(LocalViewModel viewModel, Context context, String album, String artist, HandlerThread thread) {
        this.viewModel = viewModel;
        this.context = context;
        this.album = album;
        this.artist = artist;
        this.thread = thread;
    }

    @Override
    public void run() {
        // The DAO's list is copied into a new ArrayList before it is wrapped.
        ArrayList songs = new ArrayList(AudioDatabase.getInstance(context).audioDao().getAlbumSongsByArtist(album, artist));
        // postValue can be called from any thread. With no LiveData, the result is dropped.
        if (viewModel.songsLiveData != null) {
            viewModel.songsLiveData.postValue(new ListResult(songs));
        }
        // Reached whether or not a value was posted, so the thread is handed back in both cases.
        viewModel.quitThread(thread);
    }
}
