package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;

import androidx.lifecycle.MutableLiveData;

import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

public final class LocalPlaylistViewModel extends PlayerViewModel {
    public MutableLiveData job;

    public LocalPlaylistViewModel(final Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    @Override
    public final void clearState() {
        super.clearState();
        this.job = null;
    }

    /** The error codes of the playlist actions (5008: the name is taken, 5302: no such playlist). */
    public final MutableLiveData getPlayState() {
        if (this.job == null) {
            this.job = new MutableLiveData();
        }
        return this.job;
    }

    /** Adds an empty playlist name; false when the device has a playlist of that name already. */
    public final boolean createPlaylist(Context context, String name) {
        if (AudioLibraryViewModel.getPlaylist(context, name) != null) {
            return false;
        }
        AudioDatabase.getInstance(context).audioDao().insertPlaylist(
                new PlaylistInfoEntity("general", name, "localOwner", "private", "", 0, ""));
        return true;
    }

    /** Reads the songs of the playlist name on a thread of its own; they reach getNowPlaying(). */
    public final void requestPlaylistContent(Context context, String name) {
        HandlerThread thread = createHandlerThread("getPlaylistContent");
        ReentrantLock lock = new ReentrantLock();
        ListenerNode head = new ListenerNode(lock, null);
        ListenerNode node = new ListenerNode(lock, new BackgroundTask(this, context, name, thread, 1));
        lock.lock();
        try {
            node.next = head.next;
            head.next = node;
            node.prev = head;
        } finally {
            lock.unlock();
        }
        new LooperHandler(thread.getLooper(), 1, false).post(node.reference);
    }
}
