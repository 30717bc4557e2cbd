/*
 * Comparator whose behavior depends on mode. Mode 0 compares through a wrapped Comparator and
 * breaks ties by ItemKey.COMPARATOR on the items' keys; mode 1 compares through another
 * CompositeComparator and breaks ties by sortIndex, so a mode-1 instance over a mode-0 one orders
 * by three levels. Any other mode orders MaterialButtons of a toggle group.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class CompositeComparator implements Comparator {
    public final int mode;
    public final Object delegate;

    public CompositeComparator(int mode, Object delegate) {
        this.mode = mode;
        this.delegate = delegate;
    }

    /**
     * Single-comparator form always sets mode 0.
     */
    public CompositeComparator(Comparator delegate) {
        this.mode = 0;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (mode) {
            case 0: {
                // delegate must be a Comparator here and a CompositeComparator in mode 1, and the
                // items SortableItem, or the casts throw ClassCastException.
                Comparator delegate = (Comparator) this.delegate;
                int result = delegate.compare(a, b);
                if (result == 0) {
                    ItemKey key1 = ((SortableItem) a).key;
                    ItemKey key2 = ((SortableItem) b).key;
                    result = ItemKey.COMPARATOR.compare(key1, key2);
                }
                return result;
            }

            case 1: {
                CompositeComparator delegate = (CompositeComparator) this.delegate;
                int result = delegate.compare(a, b);
                if (result == 0) {
                    result = CursorUtil.compareValues(
                            Integer.valueOf(((SortableItem) a).sortIndex),
                            Integer.valueOf(((SortableItem) b).sortIndex)
                    );
                }
                return result;
            }

            default: {
                MaterialButton first = (MaterialButton) a;
                MaterialButton second = (MaterialButton) b;
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) this.delegate;

                // Boolean order puts false first: unchecked before checked, then unpressed before
                // pressed, then lower child index; two checked, unpressed buttons at indexes 2 and
                // 0 give a positive result.
                Boolean b1 = Boolean.valueOf(first.checked);
                Boolean b2 = Boolean.valueOf(second.checked);
                int result = b1.compareTo(b2);

                if (result == 0) {
                    Boolean b3 = Boolean.valueOf(first.isPressed());
                    Boolean b4 = Boolean.valueOf(second.isPressed());
                    result = b3.compareTo(b4);

                    if (result == 0) {
                        Integer idx1 = Integer.valueOf(group.indexOfChild(first));
                        Integer idx2 = Integer.valueOf(group.indexOfChild(second));
                        result = idx1.compareTo(idx2);
                    }
                }
                return result;
            }
        }
    }
}
