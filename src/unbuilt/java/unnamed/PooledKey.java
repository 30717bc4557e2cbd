/*
 * Wraps a value as a key whose equals and hashCode defer to that value. Instances are taken from a
 * shared pool when one is queued.
 */
package unnamed;

import java.util.ArrayDeque;

public final class PooledKey
{
    public static final ArrayDeque POOL;
    public Object value;


    static {
        // makes sure CharArrays is initialized first
        char[] chars = CharArrays.CHARS;
        POOL = new ArrayDeque<PooledKey>(0);
    }

    /**
     * Reuses a queued instance or allocates a new one. Holding the POOL lock during poll hands
     * each queued instance to only one caller.
     */
    public static PooledKey obtain(final Object value) {
        final ArrayDeque pool = PooledKey.POOL;
        synchronized (pool) {
            PooledKey poll = (PooledKey) pool.poll();
            if (poll == null) {
                poll = new PooledKey();
            }
            poll.value = value;
            return poll;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof PooledKey) {
            final PooledKey other = (PooledKey) o;
            other.getClass();
            if (this.value.equals(other.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
