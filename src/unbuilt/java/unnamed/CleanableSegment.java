/*
 * Segment of a linked list that packs two counters into one atomic int. The high part, in steps of
 * 65536, counts pointers, and the low part counts slots, compared against getSegmentSize. The
 * segment counts as removed when no pointers remain, the low part equals the size and it has a
 * next segment. Subclasses supply the size and the per-slot cleanup.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class CleanableSegment extends LinkedListNode implements PendingHandle {
    public static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater = AtomicIntegerFieldUpdater.newUpdater(CleanableSegment.class, "cleanedAndPointers$volatile");
    public final long segmentId;
    private volatile int cleanedAndPointers$volatile;

    public CleanableSegment(long id, CleanableSegment prev, int pointers) {
        super(prev);
        this.segmentId = id;
        // Pointers start in the high bits: 2 pointers store 131072 with a low count of zero.
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    public abstract void cleanSlot(int index, ExecutionContext context);

    public abstract int getSegmentSize();

    @Override
    public final boolean isRemoved() {
        AtomicIntegerFieldUpdater updater = CleanableSegment.cleanedAndPointersUpdater;
        return updater.get(this) == getSegmentSize() && getNext() != null;
    }

    /**
     * Adds one to the low counter; when that makes the whole value equal the size, with no
     * pointers left, the segment unlinks itself. Example: size 16, no pointers, 15 counted: the
     * call reaches 16 and remove() runs.
     */
    public final void incPointer() {
        AtomicIntegerFieldUpdater updater = CleanableSegment.cleanedAndPointersUpdater;
        if (updater.incrementAndGet(this) == getSegmentSize()) {
            remove();
        }
    }

    /**
     * Retries compare-and-set until one pointer is added, and refuses a segment that already
     * counts as removed.
     */
    public final boolean tryIncPointer() {
        while (true) {
            AtomicIntegerFieldUpdater updater = CleanableSegment.cleanedAndPointersUpdater;
            int current = updater.get(this);
            if (current == getSegmentSize() && getNext() != null) {
                return false;
            }

            if (updater.compareAndSet(this, current, current + 65536)) {
                return true;
            }
        }
    }

    /**
     * Drops one pointer and reports whether that left the segment pointer-free, at full low count
     * and not the tail.
     */
    public final boolean tryDecPointer() {
        AtomicIntegerFieldUpdater updater = CleanableSegment.cleanedAndPointersUpdater;
        return updater.addAndGet(this, -65536) == getSegmentSize() && getNext() != null;
    }
}
