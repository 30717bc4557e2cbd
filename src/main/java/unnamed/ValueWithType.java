/*
 * Immutable pairing of an arbitrary value with an int type tag.
 */
package unnamed;

public final class ValueWithType {
    public final Object value;
    public final int type;

    public ValueWithType(int i, Object obj) {
        this.value = obj;
        this.type = i;
    }
}
