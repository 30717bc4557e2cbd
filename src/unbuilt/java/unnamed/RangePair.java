/*
 * Pair of two bounds with value equality and a bracketed string form.
 */
package unnamed;

public final class RangePair {

    public final Bound first;
    public final Bound second;

    public RangePair(final Bound first, final Bound second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && this.getClass() == other.getClass()) {
            RangePair that = (RangePair) other;
            // Both bounds must be non-null, since equals and hashCode call methods on them.
            return this.first.equals(that.first) && this.second.equals(that.second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as first*31 + second, so hashes 2 and 5 give 67 while the swapped
        // pair gives 157.
        return first.hashCode() * 31 + second.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        sb.append(first);
        // If a first endpoint is same as the second, print it once.
        return ServiceFactory.appendIndent(sb, this.first.equals(second) ? "" : ", " + second, "]");
    }
}
