/*
 * Contract for a popup that shows a list. Callers set its adapter, size, offsets, background and
 * hint, move or read the selection, and check or end its shown state.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupListWindow {

    boolean isShowing();

    int getSelectedPosition();
    void dismiss();

    void setHorizontalOffset(int width);

    void setVerticalOffset(int height);

    void setSelection(int listPosition);

    void setSize(int width, int height);
    int getWidth();

    void setAdapter(ListAdapter fullListAdapter);
    void setBackground(Drawable itemBackground);

    Drawable getBackground();

    CharSequence getHint();
    void setHint(CharSequence hintText);
}
