package unnamed;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Held while a status screen's error dialog shows, so that one error dialog shows at a time. */
public final class ErrorLocks {
    public static final Lazy lock = LazyKt.lazy(ReentrantLock::new);

    private ErrorLocks() {
    }
}
