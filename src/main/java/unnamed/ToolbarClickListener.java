/*
 * Handles two clicks of the category list. Kind 0 flips the shared NotificationState.enabled flag
 * and shows the new state on the relay notification layout. Any other kind pops the fragment back.
 */
package unnamed;

import android.view.View;

/** The group list's clicks: 0 the relay notice's expand view, 1 the toolbar's back arrow. */
public final class ToolbarClickListener implements View.OnClickListener {
    public final CategoryListFragment fragment;
    public final int kind;

    public ToolbarClickListener(CategoryListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // The flag is static, so its new value outlasts this fragment.
            NotificationState.enabled = !NotificationState.enabled;
            fragment.relayNotificationLayout.setActive(NotificationState.enabled);
        } else {
            fragment.popBack();
        }
    }
}
