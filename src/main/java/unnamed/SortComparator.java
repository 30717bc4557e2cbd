package unnamed;

import java.util.Comparator;

/**
 * The order the play queue gets songs in before it shuffles them (kind 3, every list's "shuffle"):
 * by title, numbers in titles by value (TrackComparator).
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return new TrackComparator("title", true).compare(first, second);
    }
}
