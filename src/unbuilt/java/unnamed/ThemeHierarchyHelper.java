/*
 * Applies the activity theme by resolving it into a fresh TypedValue, then installs a hierarchy
 * listener on the window's decor view, so the listener sees views added to or removed from the
 * decor view. setOnHierarchyChangeListener keeps one listener, so this replaces any listener set
 * earlier.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.velveza.aimusics.MainActivity;

public final class ThemeHierarchyHelper extends BaseActivityHelper {
    public final HierarchyChangeListener hierarchyListener;

    public ThemeHierarchyHelper(MainActivity mainActivity) {
        super(mainActivity);
        this.hierarchyListener = new HierarchyChangeListener(this, mainActivity);
    }

    @Override
    public final void applyTheme() {
        MainActivity activity = this.activity;
        Resources.Theme theme = activity.getTheme();
        resolveTheme(theme, new TypedValue());
        ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(this.hierarchyListener);
    }
}
