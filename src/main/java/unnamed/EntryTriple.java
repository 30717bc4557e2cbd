/*
 * Holds a key and two values that were both given for that key, and turns them into an error whose
 * message names the key and both values.
 */
package unnamed;

public final class EntryTriple {

    public final Object key;

    public final Object firstValue;
    public final Object secondValue;

    public EntryTriple(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * The exception is only built, not thrown. Example: key "a" with values 1 and 2 gives
     * "Multiple entries with same key: a=1 and a=2".
     */
    public final IllegalArgumentException buildDuplicateKeyException() {
        return new IllegalArgumentException(
                "Multiple entries with same key: "
                        + key
                        + "="
                        + firstValue
                        + " and "
                        + key
                        + "="
                        + secondValue);
    }
}
