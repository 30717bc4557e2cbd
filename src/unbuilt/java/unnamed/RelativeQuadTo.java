/*
 * Immutable path command holding two relative point offsets. It provides value equality, hashing
 * and a readable string, all built from the four floats.
 */
package unnamed;

public final class RelativeQuadTo extends PathCommand {
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;

    public RelativeQuadTo(float dx1, float dy1, float dx2, float dy2) {
        super(1);
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeQuadTo)) {
            return false;
        }
        RelativeQuadTo quadTo = (RelativeQuadTo) obj;
        // Float.compare is used instead of ==, so two NaN fields count as equal and 0.0f and -0.0f
        // do not; this matches the Float.hashCode values used in hashCode.
        if (Float.compare(this.dx1, quadTo.dx1) != 0) {
            return false;
        }
        if (Float.compare(this.dy1, quadTo.dy1) != 0) {
            return false;
        }
        if (Float.compare(this.dx2, quadTo.dx2) != 0) {
            return false;
        }
        if (Float.compare(this.dy2, quadTo.dy2) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order dx1, dy1, dx2, dy2, with 31 passed as multiplier; equal
        // commands give equal hashes because equals checks the same four fields.
        return Float.hashCode(this.dy2) + MathUtils.combineHash(MathUtils.combineHash(Float.hashCode(this.dx1) * 31, this.dy1, 31), this.dx2, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RelativeQuadTo(dx1=");
        builder.append(this.dx1);
        builder.append(", dy1=");
        builder.append(this.dy1);
        builder.append(", dx2=");
        builder.append(this.dx2);
        builder.append(", dy2=");
        return FieldUtils.appendAndClose(builder, this.dy2, ')');
    }
}
