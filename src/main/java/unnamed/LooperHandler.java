package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The Handler that the app posts its background tasks and main-thread results to: one bound to
 * the given looper (the inlined weak-handler pattern of the callers posts a ListenerNode's runnable
 * here).
 */
public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }

    /**
     * The kind and async flag are what R8 left of the merged handler classes; all kinds post the
     * same way.
     */
    public LooperHandler(Looper looper, int kind, boolean async) {
        super(looper);
    }

    /** Runs the task on this handler's thread. */
    public void execute(Runnable task) {
        post(task);
    }
}
