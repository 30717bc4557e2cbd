/*
 * Places a box of one size inside a larger space using two bias values, where -1, 0 and 1 put it
 * at the start, centre and end of each axis. align reads both sizes from packed longs and returns
 * a packed offset. equals, hashCode and toString all derive from the two bias fields alone.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class BiasAlignment {
    public final float horizontalBias;
    public final float verticalBias;

    public BiasAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    // Both sizes are packed as width in the high and height in the low 32 bits.
    public final long align(long size, long space, LayoutDirection layoutDirection) {
        // Each axis gets half of its free space; for example, space width 100 and size width 40
        // give centerX 30.
        float centerX = (((int) (space >> 32)) - ((int) (size >> 32))) / 2.0f;
        float centerY = (((int) (space & 4294967295L)) - ((int) (size & 4294967295L))) / 2.0f;
        // Scaling the half-gap by bias + 1 maps bias -1, 0 and 1 to offsets 0, 30 and 60 in that
        // example. In right-to-left layouts the horizontal bias is negated, so start and end swap.
        float f2 = centerX * ((layoutDirection == LayoutDirection.Ltr ? this.horizontalBias : -this.horizontalBias) + 1.0f);
        float f3 = centerY * (1 + this.verticalBias);
        // Both offsets are rounded and packed with x high and y low. The mask keeps a negative y
        // from filling the high word with sign bits.
        return (((long) Math.round(f2)) << 32) | (Math.round(f3) & 4294967295L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BiasAlignment)) {
            return false;
        }
        BiasAlignment biasAlignment = (BiasAlignment) obj;
        if (Float.compare(this.horizontalBias, biasAlignment.horizontalBias) != 0) {
            return false;
        }
        return Float.compare(this.verticalBias, biasAlignment.verticalBias) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.verticalBias) + (Float.hashCode(this.horizontalBias) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BiasAlignment(horizontalBias=");
        sb.append(this.horizontalBias);
        sb.append(", verticalBias=");
        return sb.append(this.verticalBias).append(')').toString();
    }
}
