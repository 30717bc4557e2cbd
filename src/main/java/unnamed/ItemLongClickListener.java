package unnamed;

import android.view.View;

/** Kind 18: a long press on a row of the group list starts select mode. */
public final class ItemLongClickListener implements OnItemLongClickListener {
    public final int kind;
    public final CategoryListFragment fragment;

    public ItemLongClickListener(int kind, CategoryListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(int position, View view, Object item) {
        if (!fragment.inSelectMode && !fragment.visible) {
            fragment.visible = true;
            fragment.setRefreshEnabled(true);
        }
    }
}
