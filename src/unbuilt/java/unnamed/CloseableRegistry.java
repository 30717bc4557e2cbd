/*
 * Keeps closeables in an insertion-ordered set and an insertion-ordered map by key, guarded by a
 * lock and a volatile closed flag.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {
    public final LinkedHashSet closeableSet;
    public final LinkedHashMap closeablesByKey;
    public final SynchronizedLock lock;
    public volatile boolean closed;

    public CloseableRegistry() {
        this.lock = new SynchronizedLock(11);
        this.closeablesByKey = new LinkedHashMap();
        this.closeableSet = new LinkedHashSet();
    }

    /**
     * Does nothing for null; any Exception thrown while closing is rethrown wrapped in a
     * RuntimeException rather than suppressed.
     */
    public static final void closeQuietly(AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                CloseUtils.close(autoCloseable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
