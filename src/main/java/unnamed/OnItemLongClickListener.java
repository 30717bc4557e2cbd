package unnamed;

import android.view.View;

/** Told which row of a list was long-pressed: its position, the pressed view and the row's item. */
public interface OnItemLongClickListener {
    void onItemLongClick(int position, View view, Object item);
}
