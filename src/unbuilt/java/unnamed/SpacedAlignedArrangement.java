/*
 * Places children along a line with a fixed gap: h fills outPositions from sizes, totalSize and
 * the layout direction, and p runs the same layout left to right. Each child is clamped to end
 * inside totalSize and each gap is cut to the room left, so crowded children overlap instead of
 * spilling. Leftover space stays at the end for left to right and moves to the start for right to
 * left.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class SpacedAlignedArrangement implements rj, tj {
    public final float spacing;
    public final float spacingValue;

    public SpacedAlignedArrangement(float f) {
        this.spacing = f;
        this.spacingValue = f;
    }

    @Override
    public final float e() {
        return this.spacingValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SpacedAlignedArrangement) || !gu0.a(this.spacing, ((SpacedAlignedArrangement) obj).spacing) || !vb.m.equals(vb.m)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final void h(ap0 density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        if (sizes.length != 0) {
            int spacingPx = density.Q(this.spacing);
            LayoutDirection rtl = LayoutDirection.Rtl;
            int index = 0;
            int reversed = layoutDirection == rtl ? 1 : 0;
            int end;
            int gap;
            if (reversed == 0) {
                end = 0;
                gap = 0;
                int position = 0;
                for (int size : sizes) {
                    // With totalSize 100, sizes 20 and 30 and a 10 px spacing, positions are 0 and
                    // 30, end is 70 and occupied is 60; with totalSize 50 and sizes 30 and 30, the
                    // second child is clamped to 20.
                    gap = Math.min(spacingPx, totalSize - (outPositions[position] = Math.min(end, totalSize - size)) - size);
                    end = outPositions[position] + size + gap;
                    position++;
                }
            } else {
                // Right to left places the last child first, starting from position 0.
                int position = sizes.length - 1;
                end = 0;
                gap = 0;
                for (; -1 < position; position--) {
                    int size = sizes[position];
                    gap = Math.min(spacingPx, totalSize - (outPositions[position] = Math.min(end, totalSize - size)) - size);
                    end = outPositions[position] + size + gap;
                }
            }
            int occupied = end - gap;
            if (occupied < totalSize) {
                // Shift all items by the free space according to the alignment
                int offset = Math.round((1 + (layoutDirection != LayoutDirection.Ltr ? -1.0F * -1 : -1.0F)) * ((totalSize - occupied) / 2.0F));
                int length = outPositions.length;
                for (; index < length; index++) {
                    outPositions[index] += offset;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        int base = HashCodes.combine(Float.hashCode(this.spacing) * 31, 31, true);
        return vb.m.hashCode() + base;
    }

    @Override
    public final void p(int totalSize, hh2 density, int[] sizes, int[] outPositions) {
        h(density, totalSize, sizes, LayoutDirection.Ltr, outPositions);
    }

    @Override
    public final String toString() {
        return "Arrangement#spacedAligned(" + gu0.b(this.spacing) + ", " + vb.m + ')';
    }
}
