package unnamed;

import android.view.View;

/**
 * type 0 acts as back navigation; any other value toggles the shared notification flag and updates
 * the panel's layout.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int type;
    public final OptionsPanel panel;

    public NavigationClickListener(OptionsPanel optionsPanel, int i) {
        this.type = i;
        this.panel = optionsPanel;
    }

    @Override
    public final void onClick(View view) {
        boolean z;
        switch (this.type) {
            case 0:
                OptionsPanel optionsPanel = this.panel;
                // While refresh is enabled, a press only turns it off; the panel pops back on a
                // later press.
                if (optionsPanel.refreshEnabled) {
                    optionsPanel.refreshEnabled = false;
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
