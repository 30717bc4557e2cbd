/*
 * Adapts platform window insets for an InsetsCallback, converting them to an InsetsSnapshot and
 * back again. Below API 30 it also applies the insets to the stored view. There it remembers the
 * last snapshot and asks for insets to be applied again only when the snapshot changed.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class InsetsApplyListener implements View.OnApplyWindowInsetsListener {
    public InsetsSnapshot lastInsets;
    public final InsetsCallback callback;
    public final View view;

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        InsetsSnapshot insets = InsetsSnapshot.fromPlatform(view, windowInsets);
        int i = Build.VERSION.SDK_INT;
        InsetsCallback insetsCallback = this.callback;
        if (i < 30) {
            ViewInsetsCompat.applyTo(windowInsets, this.view);
            // Unchanged insets below API 30 go straight to the callback, with no state update and
            // no new request. Otherwise every pass would request another one.
            if (insets.equals(this.lastInsets)) {
                return insetsCallback.onApplyInsets(view, insets).toPlatform();
            }
        }
        this.lastInsets = insets;
        InsetsSnapshot applied = insetsCallback.onApplyInsets(view, insets);
        // From API 30 the result is returned without asking for insets again.
        if (i >= 30) {
            return applied.toPlatform();
        }
        WeakHashMap weakHashMap = ViewRegistry.viewMap;
        // Requests another pass so that the view receives the insets that were just applied.
        ViewInsetsHelper.requestApplyInsets(view);
        return applied.toPlatform();
    }

    public InsetsApplyListener(View view, InsetsCallback insetsCallback) {
        this.view = view;
        this.callback = insetsCallback;
        this.lastInsets = null;
    }
}
