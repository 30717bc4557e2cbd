/*
 * Holds a cached value with its timestamp and flag, plus a mutable reference count.
 */
package unnamed;

public final class CacheEntry {
    public final long timestamp;
    public final boolean flag;
    public final Object value;
    public int refCount;

    public CacheEntry(long timestamp, boolean flag, long refCount, Object value) {
        this.timestamp = timestamp;
        this.flag = flag;
        this.value = value;
    }
}
