package unnamed;

import android.view.View;

/**
 * The song list's clicks: 0 the relay notice's expand view, 1 the toolbar's back arrow (in select
 * mode it only leaves select mode), 2 a long press on a row starts select mode.
 */
public final class MediaContentClickListener implements View.OnClickListener, OnItemLongClickListener {
    public final MediaContentFragment fragment;
    public final int kind;

    public MediaContentClickListener(MediaContentFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            NotificationState.enabled = !NotificationState.enabled;
            fragment.relayNotificationLayout.setActive(NotificationState.enabled);
        } else {
            fragment.popBack();
        }
    }

    @Override
    public void onItemLongClick(int position, View view, Object item) {
        if (!fragment.visible) {
            fragment.visible = true;
            fragment.setRefreshEnabled(true);
        }
    }
}
