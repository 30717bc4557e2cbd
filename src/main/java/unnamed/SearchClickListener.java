package unnamed;

import android.view.View;

/** The search screen's clicks: 0 the relay notice's expand view, 1 the toolbar's back arrow. */
public final class SearchClickListener implements View.OnClickListener {
    public final SearchFragment fragment;
    public final int kind;

    public SearchClickListener(SearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            NotificationState.enabled = !NotificationState.enabled;
            fragment.relayNotification.setActive(NotificationState.enabled);
        } else {
            fragment.popBack();
        }
    }
}
