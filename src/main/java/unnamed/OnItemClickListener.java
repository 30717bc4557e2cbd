package unnamed;

import android.view.View;

/** Told which row of a list was clicked: its position, the clicked view and the row's item. */
public interface OnItemClickListener {
    void onItemClick(int position, View view, Object item);
}
