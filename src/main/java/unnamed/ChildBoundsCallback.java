/*
 * Abstracts a container's child views: lookup by index, count, position and edges.
 */
package unnamed;

import android.view.View;

public interface ChildBoundsCallback {
    View getChildAt(int index);

    int getChildCount();

    int getChildEnd(View view);

    int getChildStart();

    int getChildPosition(View view);
}
