/*
 * Indexed entry that also carries a key, which is null-checked in the constructor and returned by
 * getKey.
 */
package unnamed;

public final class KeyedEntry extends IndexedEntry {
    public final Object key;

    public KeyedEntry(int i, Object obj) {
        super(i);
        Intrinsics.checkNotNullParameter(obj, "key");
        this.key = obj;
    }

    @Override // unnamed.IndexedEntry
    public final Object getKey() {
        return this.key;
    }
}
