/*
 * Finds which view in a hierarchy should receive an unhandled key event. Only views registered in
 * viewsWithListeners are searched, and each view's listener list is read from a view tag.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyEventManager {
    public static final ArrayList listeners = new ArrayList();
    public WeakReference focusedView;
    public SparseArray keyedTags;
    /**
     * Keys are held weakly, so registered views can still be collected. A null map means no view
     * is searched.
     */
    public WeakHashMap viewsWithListeners;

    public final View findUnhandledTarget(View view) {
        WeakHashMap weakHashMap = this.viewsWithListeners;
        if (weakHashMap != null && weakHashMap.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // Children are tried from the last index to the first, recursing depth-first, and
                // the first non-null hit wins before the view's own listeners are consulted.
                for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount += -1) {
                    View viewFindUnhandledTarget = findUnhandledTarget(viewGroup.getChildAt(childCount));
                    if (viewFindUnhandledTarget != null) {
                        return viewFindUnhandledTarget;
                    }
                }
            }
            ArrayList arrayList = (ArrayList) view.getTag(androidx.core.R.id.tag_unhandled_key_listeners);
            if (arrayList != null) {
                int size = arrayList.size() - 1;
                if (size >= 0) {
                    // Any stored entry fails the cast to the listener type.
                    arrayList.get(size).getClass();
                    throw new ClassCastException();
                }
            }
        }
        return null;
    }
}
