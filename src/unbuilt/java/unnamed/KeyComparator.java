/*
 * Compares IndexedItem objects by passing each item's key through selector.a and comparing the two
 * results with CursorUtil.compare.
 */
package unnamed;

import java.util.Comparator;

// Orders items by the index of their key; modes 2 and 3 reverse the order.
public final class KeyComparator implements Comparator {

    public final androidx.compose.foundation.lazy.layout.e selector;

    /**
     * Modes 0 and 1 pass the items in call order; mode 3 and every other value swap them, so mode
     * 5 sorts like mode 3.
     */
    public final int mode;

    public KeyComparator(final androidx.compose.foundation.lazy.layout.e selector, final int n) {
        this.mode = n;
        this.selector = selector;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.mode) {
            case 1: {
                return CursorUtil.compare(this.selector.a(((IndexedItem) o).key), this.selector.a(((IndexedItem) o2).key));
            }
            case 0: {
                return CursorUtil.compare(this.selector.a(((IndexedItem) o).key), this.selector.a(((IndexedItem) o2).key));
            }
            case 3: {
                return CursorUtil.compare(this.selector.a(((IndexedItem) o2).key), this.selector.a(((IndexedItem) o).key));
            }
            default: {
                return CursorUtil.compare(this.selector.a(((IndexedItem) o2).key), this.selector.a(((IndexedItem) o).key));
            }
        }
    }
}
