package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

/**
 * The runnable a ListenerNode posts (kind 17): it unlinks its node from the chain under the
 * node's lock and then runs the task, as long as neither was collected.
 */
public final class CompositeTask implements Runnable {
    public final int kind;
    public final WeakReference task;
    public final WeakReference node;

    public CompositeTask(int kind, WeakReference task, WeakReference node, boolean unused) {
        this.kind = kind;
        this.task = task;
        this.node = node;
    }

    @Override
    public void run() {
        Runnable runnable = (Runnable) task.get();
        ListenerNode current = (ListenerNode) node.get();
        if (current != null) {
            Lock lock = current.lock;
            lock.lock();
            try {
                if (current.prev != null) {
                    current.prev.next = current.next;
                }
                if (current.next != null) {
                    current.next.prev = current.prev;
                }
                current.prev = null;
                current.next = null;
            } finally {
                lock.unlock();
            }
        }
        if (runnable != null) {
            runnable.run();
        }
    }
}
