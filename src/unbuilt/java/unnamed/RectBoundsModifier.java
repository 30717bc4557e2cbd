/*
 * Holds a Bounds value in a state holder and reports its left, top, right and bottom sides as the
 * measurements for every call, whatever the scope or layout direction. setBounds writes through
 * the same holder, so later measurements read the new value.
 */
package unnamed;

public final class RectBoundsModifier implements IntrinsicSizeModifier {
    public final String label;
    public final StateHolder boundsState;

    public RectBoundsModifier(Bounds bounds, String str) {
        this.label = str;
        this.boundsState = androidx.compose.runtime.d.f(bounds);
    }

    @Override
    public final int measureLeft(MeasureScope measureScope, LayoutDirectionSpec directionSpec) {
        return getBounds().left;
    }

    @Override
    public final int measureRight(MeasureScope measureScope, LayoutDirectionSpec directionSpec) {
        return getBounds().right;
    }

    @Override
    public final int measureBottom(MeasureScope measureScope) {
        return getBounds().bottom;
    }

    @Override
    public final int measureTop(MeasureScope measureScope) {
        return getBounds().top;
    }

    /**
     * Reads the current value from the holder; the cast assumes the holder is a MutableValue.
     */
    public final Bounds getBounds() {
        return (Bounds) ((MutableValue) this.boundsState).getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RectBoundsModifier)) {
            return false;
        }
        // Two instances are equal when their current bounds are equal, regardless of label.
        return NullChecks.areEqual(getBounds(), ((RectBoundsModifier) obj).getBounds());
    }

    public final void setBounds(Bounds bounds) {
        ((MutableValue) this.boundsState).setValue(bounds);
    }

    @Override
    public final int hashCode() {
        // The hash uses only the label.
        return this.label.hashCode();
    }

    @Override
    public final String toString() {
        return ServiceFactory.finishString(new StringBuilder().append(this.label).append("(left=").append(getBounds().left)
                .append(", top=").append(getBounds().top)
                .append(", right=").append(getBounds().right)
                .append(", bottom="), getBounds().bottom, ')');
    }
}
