/*
 * Doubly linked node that keeps its Runnable strongly, along with the lock it was given. Its
 * CompositeTask holds only weak references to that Runnable and to the node itself.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class ListenerNode {
    public final Lock lock;
    public final CompositeTask reference;
    public ListenerNode next;
    public ListenerNode prev;
    public final Runnable task;

    public ListenerNode(ReentrantLock reentrantLock, Runnable runnable) {
        this.task = runnable;
        this.lock = reentrantLock;
        // Weak references let the Runnable and this node be collected even while the CompositeTask
        // is still reachable.
        this.reference = new CompositeTask(17, new WeakReference(runnable), new WeakReference(this), false);
    }
}
