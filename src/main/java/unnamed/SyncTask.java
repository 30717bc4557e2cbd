package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;

import androidx.lifecycle.MutableLiveData;
import androidx.room.util.DBUtil;

import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Brings the library up to date with the music MediaStore lists in the music folder, then posts the
 * device tab's rows: recently played (artists), recently added (genres), most played (songs) and
 * all songs (playlists). Songs already in the library keep their play counts and ratings; a full
 * sync also drops the songs whose file is gone.
 */
public final class SyncTask implements Runnable {
    public final AudioLibraryViewModel viewModel;
    public final Context context;
    public final boolean fullSync;
    public final HandlerThread thread;

    public SyncTask(AudioLibraryViewModel viewModel, Context context, boolean fullSync, HandlerThread thread, int kind) {
        this.viewModel = viewModel;
        this.context = context;
        this.fullSync = fullSync;
        this.thread = thread;
    }

    @Override
    public void run() {
        try {
            AudioDao dao = update(context, fullSync);
            post(viewModel.artists, dao.getRecentlyPlayed());
            post(viewModel.genres, dao.getRecentlyAdded());
            post(viewModel.songs, dao.getMostPlayed());
            post(viewModel.playlists, dao.getAllSongs());
        } finally {
            viewModel.quitThread(thread);
        }
    }

    /** Brings the library up to date with the music MediaStore lists in the music folder. */
    public static AudioDao update(Context context, boolean fullSync) {
        ArrayList<AudioInfoEntity> found = Build.VERSION.SDK_INT >= 30
                ? AudioLibrary.queryAudioByRelativePath(context, null, true)
                : AudioLibrary.queryAudioByDataPath(context, null, true);
        AudioDao dao = AudioDatabase.getInstance(context).audioDao();
        if (found != null) {
            for (AudioInfoEntity song : found) {
                DBUtil.performBlocking(dao.db, false, true, new AudioDaoCall(dao, song, 2));
            }
            if (fullSync) {
                HashSet<String> paths = new HashSet<>();
                for (AudioInfoEntity song : found) {
                    paths.add(song.getPath());
                }
                for (AudioInfoEntity known : dao.getAllSongs()) {
                    if (!paths.contains(known.getPath())) {
                        dao.deleteAudio(known);
                    }
                }
            }
        }
        return dao;
    }

    private static void post(MutableLiveData target, List<AudioInfoEntity> songs) {
        if (target != null) {
            target.postValue(new ArrayList<>(songs));
        }
    }
}
