/*
 * Handles clicks on AlbumContentFragment, with the behaviour picked by type. Type 0 hides the
 * panel and turns refresh off if the panel is visible, and otherwise pops back. Any other type
 * flips the static NotificationState.enabled flag and passes the new value to the relay
 * notification layout.
 */
package unnamed;

import android.view.View;

public final class NavigationClickListener implements View.OnClickListener {
    public final int type;
    public final AlbumContentFragment panel;

    public NavigationClickListener(AlbumContentFragment optionsPanel, int i) {
        this.type = i;
        this.panel = optionsPanel;
    }

    @Override
    public final void onClick(View view) {
        boolean z;
        switch (this.type) {
            case 0:
                AlbumContentFragment optionsPanel = this.panel;
                // While visible, one click only hides the panel, and a later click pops back.
                if (optionsPanel.visible) {
                    optionsPanel.visible = false;
                    optionsPanel.setRefreshEnabled(false);
                    return;
                } else {
                    optionsPanel.popBack();
                    return;
                }
            default:
                z = NotificationState.enabled;
                NotificationState.enabled = !z;
                this.panel.relayNotificationLayout.setActive(NotificationState.enabled);
                return;
        }
    }
}
