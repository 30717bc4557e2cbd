/*
 * A plain mutable holder for a start and end position and a reversed flag.
 */
package unnamed;

public final class RangeState {
    public long start;
    public long end;
    public boolean reversed;
}
