package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.velveza.aimusics.settings.SettingActivity;

/**
 * The settings' switches: the sleep timer ("isUseTimer", started or stopped on the player), run
 * in background (the battery-optimisation exemption, asked of the system) and Android Auto's
 * automatic login ("VELVEZA_AUTO_AUTO_LOGIN"). As an Action it hears the exemption's answer.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener, Action {
    public final SettingActivity activity;

    public CheckedChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (button == activity.timerSwitch) {
            activity.prefs.edit().putBoolean("isUseTimer", checked).apply();
            activity.timerLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
            PlayerManager manager = PlayerManager.getInstance();
            if (checked) {
                manager.startSleepTimer(activity.callback);
            } else if (manager.sleepHandler != null) {
                manager.sleepCallback = null;
                manager.sleepHandler.removeCallbacks(manager.sleepRunnable);
            }
        } else if (button == activity.runInBackgroundSwitch) {
            // The system's screen decides; the switch then shows what it decided.
            if (checked != activity.isBatteryOptimizationIgnored()) {
                activity.requestIgnoreBatteryOptimization(this);
            }
        } else if (button == activity.autoLoginSwitch) {
            activity.prefs.edit().putBoolean("VELVEZA_AUTO_AUTO_LOGIN", checked).apply();
        }
    }

    @Override
    public final void onResult(int result) {
        activity.runInBackgroundSwitch.setOnCheckedChangeListener(null);
        activity.runInBackgroundSwitch.setChecked(activity.isBatteryOptimizationIgnored());
        activity.runInBackgroundSwitch.setOnCheckedChangeListener(this);
    }
}
