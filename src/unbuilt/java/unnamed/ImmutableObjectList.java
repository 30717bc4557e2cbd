/*
 * Read-only list over an Object array that it keeps exactly as passed in, without copying, so
 * later writes to that array show through the list.
 */
package unnamed;

import java.util.ListIterator;

public final class ImmutableObjectList extends ReadOnlyListBase implements ImmutableListMarker {
    /**
     * Shared empty instance over a zero-length array.
     */
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0]);
    public final Object[] elements;

    public ImmutableObjectList(Object[] array) {
        elements = array;
    }

    @Override
    public final int size() {
        return elements.length;
    }

    @Override
    public final Object get(int i) {
        // Checks the index against the array length before reading.
        ResultUtils.checkIndex(i, size());
        return elements[i];
    }

    @Override
    public final int indexOf(Object obj) {
        return ArrayUtils.indexOf(elements, obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return ArrayUtils.lastIndexOf(elements, obj);
    }

    @Override
    public final ListIterator listIterator(int index) {
        Object[] array = this.elements;
        ResultUtils.checkPosition(index, array.length);
        // The iterator covers the whole array and starts at index.
        return new ArrayListIterator(array, index, array.length);
    }
}
