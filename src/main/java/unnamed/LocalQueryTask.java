package unnamed;

import android.content.Context;
import android.os.HandlerThread;

import androidx.room.util.DBUtil;

import com.velveza.aimusics.database.AudioDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs on the view model's worker thread: the device search of keyword (the songs whose title,
 * artist, album or genre, the albums and the artists whose name contains it, posted as a HashMap
 * to albumsLiveData), or the songs of one artist (a ListResult to songsLiveData). The thread
 * quits when done.
 */
public final class LocalQueryTask implements Runnable {
    public final LocalViewModel viewModel;
    public final Context context;
    public final String value;
    public final HandlerThread thread;
    public final boolean search;

    public LocalQueryTask(LocalViewModel viewModel, String keyword, Context context, HandlerThread thread) {
        this.viewModel = viewModel;
        this.value = keyword;
        this.context = context;
        this.thread = thread;
        this.search = true;
    }

    public LocalQueryTask(LocalViewModel viewModel, Context context, String artist, HandlerThread thread) {
        this.viewModel = viewModel;
        this.value = artist;
        this.context = context;
        this.thread = thread;
        this.search = false;
    }

    @Override
    public void run() {
        AudioDao dao = AudioDatabase.getInstance(context).audioDao();
        if (search) {
            String pattern = "%" + value + "%";
            HashMap<String, ArrayList> found = new HashMap<>();
            found.put("song", new ArrayList((List) DBUtil.performBlocking(dao.db, true, false, new DatabaseQueryTask(pattern, 4))));
            found.put("album", new ArrayList(dao.getAudiosByAlbumAndArtist(pattern, true)));
            found.put("artist", new ArrayList(dao.getAudiosByAlbum(pattern, true)));
            viewModel.albumsLiveData().postValue(found);
        } else {
            if (viewModel.songsLiveData != null) {
                viewModel.songsLiveData.postValue(new ListResult(new ArrayList(dao.getSongsByArtist(value))));
            }
        }
        viewModel.quitThread(thread);
    }
}
