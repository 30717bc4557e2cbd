/*
 * One listener serves two controls of the device screen, chosen by kind.
 */
package unnamed;

import android.view.View;

import com.velveza.aimusics.cast.CastDeviceManagerActivity;

/** Clicks of the device screen: 0 the relay notice, 1 the toolbar's back arrow. */
public final class CastDeviceClickListener implements View.OnClickListener {
    public final CastDeviceManagerActivity activity;
    public final int kind;

    public CastDeviceClickListener(CastDeviceManagerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The relay notice's flag is a static field shared by every reader of
                // NotificationState. Each tap flips it and shows or hides the layout to match.
                boolean enabled = NotificationState.enabled ^= true;
                activity.relayNotificationLayout.setVisible(enabled);
                return;
            }
            default:
                // Going through the dispatcher runs the screen's registered back callbacks, just
                // as the back key would.
                activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
