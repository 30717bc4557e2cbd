/*
 * Keeps a view at a requested top offset from its recorded layout position, and returns its left
 * edge to layoutLeft. setTopOffset reapplies only when the value changes, and reports whether it
 * did.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {

    public final View view;

    public int layoutTop;
    public int layoutLeft;

    public int topOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // Moves the view only by the remaining difference. Example: topOffset 10, layoutTop 50 and
        // current top 55 give a delta of 5.
        int offsetDelta = this.topOffset - (this.view.getTop() - this.layoutTop);
        // Read only for its side effect of loading the helper class.
        WeakHashMap viewMap = ViewHelpers.viewMap;
        this.view.offsetTopAndBottom(offsetDelta);
        this.view.offsetLeftAndRight(0 - (this.view.getLeft() - this.layoutLeft));
    }

    public final boolean setTopOffset(int offset) {
        if (topOffset != offset) {
            topOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }
}
