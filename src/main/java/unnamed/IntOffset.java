/*
 * Wraps a pair of ints packed into one long, with x in the high 32 bits and y in the low 32 bits.
 * Static helpers add, subtract and compare packed values without allocating, and equality and
 * hashing use the packed long.
 */
package unnamed;

public final class IntOffset {
    public final long packedValue;

    public IntOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean areEqual(long offset, long other) {
        return offset == other;
    }

    public static final long minus(long offset, long other) {
        // Each half is unpacked, subtracted as an int and repacked, so overflow wraps within its
        // own half. For example, (5, 2) minus (1, 3) gives (4, -1), and the low word is masked so
        // that -1 does not spill into x.
        return (((long) (((int) (offset >> 32)) - ((int) (other >> 32)))) << 32) | ((((int) (offset & 4294967295L)) - ((int) (other & 4294967295L))) & 4294967295L);
    }

    public static final long plus(long offset, long other) {
        // Uses the same per-half unpack, operate and repack scheme as minus, but adds instead.
        return (((long) (((int) (offset >> 32)) + ((int) (other >> 32)))) << 32) | ((((int) (offset & 4294967295L)) + ((int) (other & 4294967295L))) & 4294967295L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntOffset) {
            long other = ((IntOffset) obj).packedValue;
            if (this.packedValue == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        long j = this.packedValue;
        StringBuilder sb = new StringBuilder("(");
        // Prints as "(x, y)" using the signed halves.
        sb.append((int) (j >> 32));
        sb.append(", ");
        return sb.append((int) (j & 4294967295L)).append(')').toString();
    }
}
