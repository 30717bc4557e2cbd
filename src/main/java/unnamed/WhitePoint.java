package unnamed;

/**
 * A white point given by its CIE xy chromaticity coordinates.
 */
public final class WhitePoint {
    public final float x;
    public final float y;

    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Converts this white point to the XYZ space (CIE 1931). The Y component is set to 1.
     *
     * @return The X, Y and Z components of this white point.
     */
    public final float[] toXyz() {
        float x = this.x;
        float y = this.y;
        // Dividing by y scales the result so Y is 1. For example, x=0.3127 and y=0.3290 give
        // X≈0.9505 and Z≈1.0891. A y of 0 yields infinite or NaN components.
        return new float[] { x / y, 1.0f, (1.0f - x - y) / y };
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WhitePoint)) {
            return false;
        }
        WhitePoint whitePoint = (WhitePoint) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with hashCode.
        if (Float.compare(this.x, whitePoint.x) != 0) {
            return false;
        }
        return Float.compare(this.y, whitePoint.y) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.y) + ((Float.hashCode(this.x) + 0) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("WhitePoint(x=").append(this.x).append(", y=").append(this.y).append(')').toString();
    }
}
