/*
 * Gives a Material shape corner a fixed radius, limited to half the smaller side of the bounds.
 * Equality and hashing depend only on that radius.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements com.google.android.material.shape.CornerSize {

    public final float radius;

    public AbsoluteCornerSize(float radius) {
        this.radius = radius;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        // Example: a radius of 20 on a 100 by 30 rectangle gives min(20, min(50, 15)) = 15.
        return Math.min(this.radius, Math.min(bounds.width() / 2.0f, bounds.height() / 2.0f));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AbsoluteCornerSize)) {
            return false;
        }
        if (this.radius == ((AbsoluteCornerSize) other).radius) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the boxed radius, which is the same field that equals compares.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.radius)});
    }
}
