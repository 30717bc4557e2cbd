/*
 * IntEventListener with one of two modes, fixed by the constructor that was used. Mode 0 fans each
 * event out, in index order, to every listener in its ArrayList. Mode 1 forwards position changes
 * and selections to a PageScrollHandler as handle(false) and ignores scroll progress.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class CallbackList extends IntEventListener {
    public final int mode;
    /**
     * Holds an ArrayList in mode 0 and a PageScrollHandler in mode 1. The casts in every handler
     * rely on this pairing.
     */
    public final Object callbacks;

    public CallbackList() {
        super();
        this.mode = 0;
        // The list starts empty with room for three listeners. With no listeners, a dispatch does
        // nothing.
        this.callbacks = new ArrayList(3);
    }

    public CallbackList(PageScrollHandler handler) {
        super();
        this.mode = 1;
        this.callbacks = handler;
    }

    @Override
    public final void onPositionChanged(int i) {
        switch (this.mode) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.callbacks;
                    // The size is read once, so a listener appended during this pass is not called
                    // in it.
                    int size = arrayList.size();
                    int i2 = 0;
                    while (i2 < size) {
                        Object obj = arrayList.get(i2);
                        i2++;
                        ((IntEventListener) obj).onPositionChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    // A ConcurrentModificationException raised while dispatching is rethrown as an
                    // IllegalStateException, with the original attached as its cause.
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                ((PageScrollHandler) this.callbacks).handle(false);
                return;
        }
    }

    @Override
    public void onPositionScrolled(int i, float f, int i2) {
        switch (this.mode) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.callbacks;
                    ArrayList arrayList2 = arrayList;
                    int size = arrayList2.size();
                    int i3 = 0;
                    while (i3 < size) {
                        Object obj = arrayList2.get(i3);
                        i3++;
                        ((IntEventListener) obj).onPositionScrolled(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                // Mode 1 drops scroll progress entirely.
                return;
        }
    }

    @Override
    public final void onPositionSelected(int i) {
        switch (this.mode) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.callbacks;
                    ArrayList arrayList2 = arrayList;
                    int size = arrayList2.size();
                    int i2 = 0;
                    while (i2 < size) {
                        Object obj = arrayList2.get(i2);
                        i2++;
                        ((IntEventListener) obj).onPositionSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                ((PageScrollHandler) this.callbacks).handle(false);
                return;
        }
    }
}
