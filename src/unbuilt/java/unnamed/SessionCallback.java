/*
 * Receives the outcome of creating a media session. A failure goes to the store's error report. A
 * success stores the session, builds the network helper and hands the store's pending items to a
 * posted task.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class SessionCallback extends Assertions {
    public final SessionHolder holder;

    public SessionCallback(final SessionHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onFailure(final Throwable t) {
        final SessionHolder holder = this.holder;
        holder.store.reportError(t);
    }

    @Override
    public final void onSuccess(MediaSessionHolder mediaSession) {
        final SessionHolder holder = this.holder;
        holder.mediaSession = mediaSession;
        // The encoding list comes from AudioEncodings on Android 14 and later, and from
        // Continuations before that.
        holder.sessionHelper = new NasNetworkHelper(holder.mediaSession, holder.store.context, holder.store.executor, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ? AudioEncodings.getSupportedEncodings() : Continuations.legacyEncodings());
        final SessionStore store = holder.store;
        final ArrayList list = new ArrayList();
        ((ReadWriteLock) store.lock).writeLock().lock();
        try {
            store.state = 1;
            list.addAll(store.pendingItems);
            store.pendingItems.clear();
        }
        finally {
            ((ReadWriteLock) store.lock).writeLock().unlock();
        }
        store.handler.post(new QueueUpdateTask(list, store.state, null));
    }
}
