package unnamed;

import android.view.View;

/**
 * The song picker's clicks: 0 the toolbar's back arrow, 1 the relay notice's expand view, 2 the add
 * button adds the checked songs to the playlist, 3 a long press and 4 a row click check or uncheck
 * the song and show the count.
 */
public final class SelectedMediaClickListener implements View.OnClickListener, OnItemClickListener, OnItemLongClickListener {
    public final SelectedMediaFragment fragment;
    public final int kind;

    public SelectedMediaClickListener(SelectedMediaFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.popBack();
        } else if (kind == 1) {
            NotificationState.enabled = !NotificationState.enabled;
            fragment.relayNotification.setActive(NotificationState.enabled);
        } else {
            fragment.addToPlaylist(fragment.keyword);
        }
    }

    @Override
    public void onItemClick(int position, View view, Object item) {
        fragment.adapter.toggleSelection(position);
        fragment.toolbar.setTitle(String.valueOf(fragment.adapter.getSelectedItems().size()));
    }

    @Override
    public void onItemLongClick(int position, View view, Object item) {
        onItemClick(position, view, item);
    }
}
