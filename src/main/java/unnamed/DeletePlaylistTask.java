package unnamed;

import android.content.Context;
import android.os.HandlerThread;

import com.velveza.aimusics.database.AudioDatabase;

/** Deletes a device playlist (with the rows of its songs) on its own thread, which then ends. */
public final class DeletePlaylistTask implements Runnable {
    public final LocalPlaylistViewModel viewModel;
    public final Context context;
    public final String playlistName;
    public final HandlerThread thread;

    public DeletePlaylistTask(LocalPlaylistViewModel viewModel, Context context, String playlistName, HandlerThread thread) {
        this.viewModel = viewModel;
        this.context = context;
        this.playlistName = playlistName;
        this.thread = thread;
    }

    @Override
    public void run() {
        AudioDatabase.getInstance(context).audioDao().deletePlaylist(playlistName);
        viewModel.quitThread(thread);
    }
}
