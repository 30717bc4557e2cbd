/*
 * Holds two flags, fixed at construction, named for whether scrolling is possible horizontally and
 * vertically.
 */
package unnamed;

public final class BooleanPair {
    public final boolean canScrollHorizontally;
    public final boolean canScrollVertically;

    public BooleanPair(boolean canScrollHorizontally, boolean canScrollVertically) {
        this.canScrollHorizontally = canScrollHorizontally;
        this.canScrollVertically = canScrollVertically;
    }
}
