/*
 * Iterates one of three sources, picked by kind: 0 is an IndexedCollection read by position, 1 is
 * an object array, and any other value means the children of a ViewGroup. index is the next
 * position to return.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayOrViewIterator implements Iterator, IteratorMarker {
    public final int kind;
    public int index;
    public final Object source;

    public ArrayOrViewIterator(int type, Object source) {
        this.kind = type;
        this.source = source;
    }

    public ArrayOrViewIterator(Object[] array) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(array, "array");
        this.source = array;
    }

    @Override
    public final boolean hasNext() {
        int val = kind;
        switch (val) {
            case 0:
                return index < ((IndexedCollection) source).getSize();
            case 1:
                return index < ((Object[]) source).length;
            default:
                return index < ((ViewGroup) source).getChildCount();
        }
    }

    @Override
    public final Object next() {
        int val = kind;
        switch (val) {
            case 0:
                // Checks hasNext first, so an exhausted iterator throws NoSuchElementException.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int i = index;
                index = i + 1;
                return ((IndexedCollection) source).get(i);
            case 1:
                try {
                    int i2 = index;
                    index = i2 + 1;
                    return ((Object[]) source)[i2];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoes the increment so a failed call leaves the position unchanged, then
                    // reports the end as NoSuchElementException.
                    index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                final int index = this.index;
                this.index = index + 1;
                final View child = ((ViewGroup)this.source).getChildAt(index);
                // getChildAt gives null past the last child, and that is reported as
                // IndexOutOfBoundsException; the index has already advanced by then.
                if (child == null) {
                    throw new IndexOutOfBoundsException();
                }
                return child;
        }
    }

    @Override
    public final void remove() {
        int val = kind;
        switch (val) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                ((ViewGroup) source).removeViewAt(--index);
                return;
        }
    }
}
