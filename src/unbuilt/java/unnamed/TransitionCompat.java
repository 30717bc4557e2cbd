/*
 * Picks a view utility implementation once, when the class loads, and routes bounds and transition
 * alpha changes through it.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class TransitionCompat {
    public static final TypedViewProperty TRANSLATION_ALPHA;

    public static ViewUtilsImpl impl;

    static {
        // API 29 and above get the ViewUtilsApi29 implementation; older releases fall back to the
        // base ViewUtilsImpl.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsImpl();
        }

        TRANSLATION_ALPHA = new TypedViewProperty(10, Float.class, "translationAlpha");
        new TypedViewProperty(11, Rect.class, "clipBounds");
    }

    public static void setRect(View view, int left, int top, int right, int bottom) {
        // Both static helpers just delegate to whichever implementation the static initializer
        // chose.
        impl.setRect(view, left, top, right, bottom);
    }

    public static void setTransitionAlpha(View view, int value) {
        impl.setAlpha(view, value);
    }
}
