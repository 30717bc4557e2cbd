/*
 * A read-only, random-access list over a fixed ByteSequence array; get and getSize read the array
 * directly. contains, indexOf and lastIndexOf reject arguments that are not ByteSequence with
 * false or -1 before delegating to the base list's search.
 */
package unnamed;

import java.util.RandomAccess;

public final class FixedLyList extends BaseReadOnlyList implements RandomAccess {
    public final ByteSequence[] elements;
    public final int[] offsets;

    public FixedLyList(ByteSequence[] elements, int[] offsets) {
        super(0);
        this.elements = elements;
        this.offsets = offsets;
    }

    @Override
    public final Object get(int index) {
        // An index outside 0 to size - 1 throws ArrayIndexOutOfBoundsException from the array.
        return this.elements[index];
    }

    @Override
    public final int getSize() {
        return this.elements.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof ByteSequence)) {
            return false;
        }
        return super.contains((ByteSequence) element);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof ByteSequence)) {
            return -1;
        }
        return super.indexOf((ByteSequence) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof ByteSequence)) {
            return -1;
        }
        return super.lastIndexOf((ByteSequence) element);
    }
}
