/*
 * Pairs a BoundsOwner with a Rect of bounds, both set once at construction.
 */
package unnamed;

import android.graphics.Rect;

public final class ViewBoundsInfo {
    public final Rect bounds;
    public final BoundsOwner source;

    public ViewBoundsInfo(BoundsOwner source, Rect bounds) {
        this.source = source;
        this.bounds = bounds;
    }
}
