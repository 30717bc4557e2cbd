package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

public class AppViewModel extends PlayerViewModel {

    public MutableLiveData stateHolder;

    public AppViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * Nulls both inherited states and the holder. Callers must set them again before use.
     */
    public void clearState() {
        this.primaryState = null;
        this.secondaryState = null;
        this.stateHolder = null;
    }

    /** The pages of the songs of the playlist shown (ListResult of PagingData). */
    public final MutableLiveData getSongsData() {
        return getNowPlaying();
    }

    /** The name of the last action done on the playlist ("playlist_delete_song"). */
    public final MutableLiveData getStatusData() {
        return getActionEvent();
    }

    /** Takes songs out of the playlist name (Favorite: clears their favourite flag) on a thread of its own. */
    public final void deleteSongs(Context context, String name, ArrayList songs) {
        HandlerThread thread = createHandlerThread("deletePlaylistAudio");
        ReentrantLock lock = new ReentrantLock();
        ListenerNode head = new ListenerNode(lock, null);
        ListenerNode node = new ListenerNode(lock, new BrowserTask(this, name, songs, context, thread));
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
