package unnamed;

import androidx.lifecycle.Observer;

import com.velveza.aimusics.settings.SettingActivity;

import java.util.List;
import java.util.Map;

/**
 * Observers of the settings' view model: 0 the download task counts ("wait", "success", "fail"),
 * 1 the NAS's media sources (their count, or a RequestError), which ends the progress dialog.
 */
public final class SettingObserver implements Observer {
    public final SettingActivity activity;
    public final int kind;

    public SettingObserver(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                Map counts = (Map) value;
                activity.downloadingText.setText(String.valueOf(counts.get("wait")));
                activity.completeText.setText(String.valueOf(counts.get("success")));
                activity.failText.setText(String.valueOf(counts.get("fail")));
                return;
            }
            default: {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (value instanceof List) {
                    activity.mediaSourceText.setText(String.valueOf(((List) value).size()));
                }
            }
        }
    }
}
