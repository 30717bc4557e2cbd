/*
 * Base for read-only random-access lists whose subclasses supply size() and get(i). Each mutator
 * defined here throws UnsupportedOperationException, while searching, equality, hashing, copying
 * and sub-listing are built from size and get. Elements are treated as non-null: indexOf,
 * lastIndexOf and contains never find null, and hashCode calls hashCode on each element. Empty
 * results reuse shared instances: ImmutableEmptyList.EMPTY for sublists and EMPTY_ITERATOR for
 * iterators.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableListBase extends ImmutableCollectionBase implements List, RandomAccess {
    /**
     * Returned for every empty list, so no new iterator is allocated for one.
     */
    public static final ImmutableIterator EMPTY_ITERATOR =
            new ImmutableIterator(ImmutableEmptyList.EMPTY, 0);

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public int copyIntoArray(Object[] other) {
        int size = size();
        for (int i = 0; i < size; i++) {
            other[i] = get(i);
        }
        return size;
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Checks identity first, then size, then compares element by element.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List<?> list = (List<?>) obj;
        int i = size();
        if (i != list.size()) {
            return false;
        }
        // Random-access lists are compared by index, other lists by walking both iterators
        // together.
        if (list instanceof RandomAccess) {
            for (int i2 = 0; i2 < i; i2++) {
                Object a = get(i2);
                Object b = ((List<?>) list).get(i2);
                // Equal references, both null included, match; a null here against a non-null
                // element in the other list does not.
                if (a == b) {
                    continue;
                } else {
                    if (a == null) {
                        return false;
                    }
                    if (!a.equals(b)) {
                        return false;
                    }
                }
            }
            return true;
        }
        ListIterator listIterator = listIterator(0);
        Iterator iterator = list.iterator();
        while (listIterator.hasNext()) {
            if (!iterator.hasNext()) {
                return false;
            }
            Object next = listIterator.next();
            Object next2 = iterator.next();
            if (next != next2) {
                if (next == null) {
                    return false;
                }
                if (!next.equals(next2)) {
                    return false;
                }
            }
        }
        // Equal only if the other list has no elements left over.
        return !iterator.hasNext();
    }

    @Override
    public final int hashCode() {
        int size = size();
        int hash = 1;
        for (int i = 0; i < size; i++) {
            // Same formula as List.hashCode: e.g. element hashes 2 and 5 give 1*31+2 = 33, then
            // 33*31+5 = 1028.
            hash = hash * 31 + get(i).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(Object o) {
        if (o == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public ImmutableListBase subList(int startIndex, int endIndex) {
        AppDataHelpers.checkRangeIndices(startIndex, endIndex, size());
        int range = endIndex - startIndex;
        // The whole range returns this list, an empty range returns the shared empty list, and
        // anything else returns a view; e.g. subList(2, 5) on 10 elements wraps this list from
        // index 2 with length 3.
        if (range == size()) {
            return this;
        }
        switch (range) {
            case 0:
                return ImmutableEmptyList.EMPTY;
            default:
                return new ImmutableSubList(this, startIndex, range);
        }
    }

    @Override
    public final ImmutableIterator listIterator(int position) {
        AppDataHelpers.checkPositionIndex(position, size());
        // Every position on an empty list gets the shared EMPTY_ITERATOR.
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new ImmutableIterator(this, position);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (o == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }
}
