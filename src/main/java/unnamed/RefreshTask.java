/*
 * Runs on the given HandlerThread. It walks the playlist's relation rows in the order the DAO
 * returns them, looks up each song by its path, posts the list, and then quits the thread, so the
 * thread ends after this single task.
 */
package unnamed;

import android.content.Context;
import android.os.HandlerThread;

import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistAudioRelationEntity;

import java.util.ArrayList;

/**
 * Reads the songs of the library playlist name again, in playlist order, and posts them to the
 * view model's songs (kind 1).
 */
public final class RefreshTask implements Runnable {
    public final AudioListViewModel viewModel;
    public final String name;
    public final Context context;
    public final HandlerThread thread;

    public RefreshTask(AudioListViewModel viewModel, String name, Context context, HandlerThread thread, int kind) {
        this.viewModel = viewModel;
        this.name = name;
        this.context = context;
        this.thread = thread;
    }

    @Override
    public void run() {
        AudioDao dao = AudioDatabase.getInstance(context).audioDao();
        ArrayList<AudioInfoEntity> songs = new ArrayList<>();
        for (PlaylistAudioRelationEntity relation : dao.getPlaylistRelations(name)) {
            AudioInfoEntity song = dao.getAudioByPath(relation.getPath());
            // A relation whose path matches no song row is skipped, so the list can be shorter
            // than the playlist.
            if (song != null) {
                songs.add(song);
            }
        }
        // Uses postValue because this runs off the main thread; an empty playlist posts an empty
        // list.
        viewModel.getSongs().postValue(songs);
        thread.quit();
    }
}
