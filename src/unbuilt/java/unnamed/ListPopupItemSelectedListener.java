/*
 * Makes the popup list's selection visible again when the adapter view selects an item.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

public final class ListPopupItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final ListPopupWindow popupWindow;

    public ListPopupItemSelectedListener(ListPopupWindow listPopupWindow) {
        this.popupWindow = listPopupWindow;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // -1 means no valid position, so nothing changes. The popup's list view may not exist yet,
        // hence the null check.
        if (position != -1) {
            ListPopupWindow listPopupWindow = this.popupWindow;
            jw0 listView = listPopupWindow.l;
            if (listView != null) {
                listView.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
