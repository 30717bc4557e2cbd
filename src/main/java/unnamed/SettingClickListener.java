package unnamed;

import android.view.View;

import com.velveza.aimusics.settings.SettingActivity;

/** Clicks of the settings: 0 the toolbar's close button, 1 the relay notice. */
public final class SettingClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public SettingClickListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // Flips the shared flag and opens or closes the notice's details to match, as the other screens do.
                boolean enabled = NotificationState.enabled ^= true;
                activity.relayNotificationLayout.setVisible(enabled);
                return;
            }
            default:
                activity.finish();
        }
    }
}
