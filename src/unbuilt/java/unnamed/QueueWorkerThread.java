/*
 * Runs one of two thread bodies, chosen by the constructor used. The String constructor gives kind
 * 0: a loop that waits under TimeoutNode.lock for the next due node and fires its timeout after
 * releasing the lock. The Runnable constructor gives kind 1, which lowers the thread's priority
 * and then runs the wrapped Runnable.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class QueueWorkerThread extends Thread {
    public final int kind;

    public QueueWorkerThread(Runnable runnable) {
        super(runnable);
        kind = 1;
    }

    /**
     * The string is only the thread name; this thread runs the timeout loop.
     */
    public QueueWorkerThread(String str) {
        super(str);
        kind = 0;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                // waits for the next due node and notifies it outside the lock
                while (true) {
                    try {
                        while (true) {
                            ReentrantLock reentrantLock = TimeoutNode.lock;
                            ReentrantLock reentrantLock2 = TimeoutNode.lock;
                            reentrantLock2.lock();
                            TimeoutNode take;
                            try {
                                take = TimeoutScheduler.awaitNext();
                                // Getting the head node itself back is the signal to stop: head is
                                // cleared under the lock and the thread ends. An interrupt while
                                // waiting only restarts the wait.
                                if (take == TimeoutNode.head) {
                                    TimeoutNode.head = null;
                                    return;
                                }
                            } finally {
                                reentrantLock2.unlock();
                            }
                            if (take != null) {
                                take.onTimeout();
                            }
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            default:
                // This sets the Linux nice value to 9, which is lower priority than the default,
                // before the wrapped Runnable runs on this thread.
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
        }
    }
}
