/*
 * Static pass-through to PopupWindow.getMaxAvailableHeight for an anchor view, y offset and flag,
 * returning its result.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {

    public static int getMaxAvailableHeight(PopupWindow popupWindow, View view, int offsetY, boolean hasGravity) {
        return popupWindow.getMaxAvailableHeight(view, offsetY, hasGravity);
    }
}
