/*
 * Supplies one shared zero-length long array, set once in the static initializer.
 */
package unnamed;

public abstract class LongConstants {
    /**
     * An empty long array.
     */
    public static final long[] EMPTY_LONGS;

    static {
        new androidx.collection.MutableLongList(0);
        EMPTY_LONGS = new long[0];
    }
}
