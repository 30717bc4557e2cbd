package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A Handler on a given looper (the settings' task-count thread); async as given. */
public final class TaskHandler extends Handler {
    public final int kind;
    public final boolean async;

    public TaskHandler(Looper looper, int kind, boolean async) {
        super(looper);
        this.kind = kind;
        this.async = async;
    }
}
