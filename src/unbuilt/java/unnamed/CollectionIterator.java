/*
 * Walks an IndexedMap by slot index, yielding keys in mode 0, entry views in mode 1 and values in
 * any other mode. It throws as soon as the map's modCount differs from the snapshot taken at
 * construction or adjusted by remove.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CollectionIterator implements Iterator {

    public final int mode;
    public final IndexedMap currentMap;
    public int nextIndex;
    public int lastReturned;
    public int expectedModCount;

    public CollectionIterator(IndexedMap map, int mode) {
        this.mode = mode;
        this.currentMap = map;
        this.expectedModCount = map.modCount;
        // An empty map starts exhausted; nextIndex -1 means no more elements.
        nextIndex = this.currentMap.isEmpty() ? -1 : 0;
        lastReturned = -1;
    }

    public boolean hasNext() {
        return nextIndex >= 0;
    }

    public Object next() {
        Object element;

        if (this.currentMap.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            int index = this.nextIndex;
            this.lastReturned = index;
            element = this.mode == 0 ? this.currentMap.keysArray()[index] : (this.mode == 1 ? new IndexedMapEntry(this.currentMap, index) : this.currentMap.valuesArray()[index]);

            index = this.nextIndex + 1;
            // Past the map's length the index becomes -1, so hasNext turns false.
            this.nextIndex = index >= this.currentMap.length ? -1 : index;

            return element;
        }
    }

    public void remove() {
        if (this.currentMap.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        } else {
            boolean hasLastReturned;
            if (this.lastReturned >= 0) {
                hasLastReturned = true;
            } else {
                hasLastReturned = false;
            }

            if (!hasLastReturned) {
                throw new IllegalStateException("no calls to next() since the last call to remove()");
            } else {
                // Raises the snapshot by 32 before removing, so later checks pass only if
                // map.remove raises modCount by the same amount.
                this.expectedModCount += 32;
                IndexedMap map = this.currentMap;
                map.remove(map.keysArray()[this.lastReturned]);
                // nextIndex moves back one slot, so the next call reads the slot the removed
                // element held; from -1 it becomes -2, which hasNext still treats as done.
                // Resetting lastReturned blocks a second remove.
                this.nextIndex = nextIndex - 1;
                this.lastReturned = -1;
            }
        }
    }
}
