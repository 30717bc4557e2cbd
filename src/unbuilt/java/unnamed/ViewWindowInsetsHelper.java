/*
 * Static View helpers that wrap a view's root window insets and set scroll indicators.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewWindowInsetsHelper {

    public static WindowInsetsWrapper getRootWindowInsetsCompat(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        // getRootWindowInsets returns null for a view not attached to a window, and that null is
        // returned as is.
        if (insets == null) {
            return null;
        }
        WindowInsetsWrapper compat = WindowInsetsWrapper.wrap(null, insets);
        InsetsHelper insetsHelper = compat.insetsHelper;
        insetsHelper.attachTo(compat);
        insetsHelper.bindRoot(view.getRootView());
        return compat;
    }

    public static void setScrollIndicators(View view, int indicators, int mask) {view.setScrollIndicators(indicators, mask); }
}
