/*
 * Comparable key made of two booleans: flagged, set when bit 0 of metadata.flags is set, and
 * ascending, taken from SupportFlags.isSet on order. compareTo chains ascending, then flagged,
 * through Ordering.START.
 */
package unnamed;

public final class SortKey implements Comparable {
    public final boolean flagged;
    public final boolean ascending;

    public SortKey(TrackMetadata metadata, int order) {
        this.flagged = (metadata.flags & 1) != 0;
        this.ascending = SupportFlags.isSet(order, false);
    }

    @Override
    public final int compareTo(Object obj) {
        SortKey sortKey = (SortKey) obj;
        return Ordering.START.compare(this.ascending, sortKey.ascending).compare(this.flagged, sortKey.flagged).result();
    }
}
