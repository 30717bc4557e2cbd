/*
 * Presents the keys of a NavigableMap as a NavigableSet. Lookups delegate to the map's key
 * methods. Range and descending views wrap the matching sub-map in a new instance that shares
 * backingSet, so a change through any view reaches the same underlying map. The poll methods
 * remove through an iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Navigable key set view backed by a navigable map.
 */

public final class ViewNavigableSet extends SortedKeySetView implements NavigableSet {
    public final BackingStore backingSet;

    public ViewNavigableSet(BackingStore backingSet, NavigableMap backingMap) {
        super(backingSet, backingMap);
        this.backingSet = backingSet;
    }

    @Override
    public NavigableMap getMap() {
        // The cast holds for instances made by this constructor, which passes a NavigableMap to
        // the superclass.
        return (NavigableMap) (SortedMap) map;
    }

    @Override
    public Object ceiling(Object obj) {
        // This returns the least key at or above obj, or null if there is none. floor, higher and
        // lower work the same way with their own bounds.
        return getMap().ceilingKey(obj);
    }

    @Override
    public Iterator descendingIterator() {
        return descendingSet().iterator();
    }

    @Override
    public NavigableSet descendingSet() {
        // Each descending, head, sub and tail set is a live view over the matching map view, not a
        // copy.
        return new ViewNavigableSet(backingSet, getMap().descendingMap());
    }

    @Override
    public Object floor(Object obj) {
        return getMap().floorKey(obj);
    }

    @Override
    public NavigableSet headSet(Object obj, boolean z) {
        return new ViewNavigableSet(backingSet, getMap().headMap(obj, z));
    }

    @Override
    public SortedSet headSet(Object obj) {
        // The one-argument forms follow the SortedSet defaults: head is exclusive, sub is
        // inclusive then exclusive, and tail is inclusive. For keys 1, 3 and 5, subSet(1, 5) gives
        // 1 and 3, and tailSet(3) gives 3 and 5.
        return headSet(obj, false);
    }

    @Override
    public Object higher(Object obj) {
        return getMap().higherKey(obj);
    }

    public Object lower(Object obj) {
        return getMap().lowerKey(obj);
    }

    @Override
    public Object pollFirst() {
        // An empty set returns null. Otherwise the first key is removed through the iterator,
        // which removes its entry from the backing map.
        KeySetIterator keyIterator = (KeySetIterator) iterator();
        if (!keyIterator.hasNext()) {
            return null;
        }
        Object next = keyIterator.next();
        keyIterator.remove();
        return next;
    }

    @Override
    public Object pollLast() {
        // The last key is reached as the first element of the descending view, so removing it
        // there removes it from the same map.
        Iterator descendingIterator = descendingIterator();
        if (!descendingIterator.hasNext()) {
            return null;
        }
        Object next = descendingIterator.next();
        descendingIterator.remove();
        return next;
    }

    @Override
    public NavigableSet subSet(Object obj, boolean z, Object obj2, boolean z2) {
        return new ViewNavigableSet(backingSet, getMap().subMap(obj, z, obj2, z2));
    }

    @Override
    public SortedSet subSet(Object obj, Object obj2) {
        return subSet(obj, true, obj2, false);
    }

    @Override
    public NavigableSet tailSet(Object obj, boolean z) {
        return new ViewNavigableSet(backingSet, getMap().tailMap(obj, z));
    }

    @Override
    public SortedSet tailSet(Object obj) {
        return tailSet(obj, true);
    }
}
