package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.velveza.aimusics.R;
import com.velveza.aimusics.settings.SettingActivity;

/**
 * OK of the sleep timer's time picker (kind 2): the hours and minutes become "stopAfter" in
 * minutes, the row shows them, and a running timer starts again with the new time.
 */
public final class TimePickerListener implements View.OnClickListener {
    public final int kind;
    public final SettingActivity activity;
    public final MaterialTimePicker picker;

    public TimePickerListener(int kind, SettingActivity activity, MaterialTimePicker picker) {
        this.kind = kind;
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        int hr = picker.getHour();
        int mtn = picker.getMinute();
        activity.prefs.edit().putString("stopAfter", String.valueOf(hr * 60 + mtn)).apply();
        String minute = activity.getString(R.string.settings_timer_unit_minute);
        activity.timerText.setText(hr == 0 ? mtn + " " + minute
                : hr + " " + activity.getString(R.string.settings_timer_unit_hour) + " " + mtn + " " + minute);
        if (activity.timerSwitch.isChecked()) {
            PlayerManager.getInstance().startSleepTimer(activity.callback);
        }
    }
}
