/*
 * ImmutableList backed by an array plus an explicit length. Elements are slots 0 to length-1, and
 * the array may be longer than that. isPartialView returns false and internalArrayStart returns 0.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArrayList extends ImmutableList {

    /**
     * Shared empty instance with zero length.
     */
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(0, new Object[0]);

    public final transient Object[] array;
    public final transient int length;

    public ImmutableArrayList(int length, Object[] array) {
        this.array = array;
        this.length = length;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return this.array;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int g() {
        return this.length;
    }

    @Override
    public final int c(int index, Object[] other) {
        // Copies the length elements into other starting at index and returns the next free slot.
        // For example, with length 3 and index 2 it fills slots 2 to 4 and returns 5.
        System.arraycopy(this.array, 0, other, index, this.length);
        return index + this.length;
    }

    @Override
    public final Object get(int index) {
        // The check uses length, not the array's size, so slots past length cannot be read.
        GlidePriority.checkIndex(index, this.length);
        Object obj = this.array[index];
        // A null element makes get throw NullPointerException.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
