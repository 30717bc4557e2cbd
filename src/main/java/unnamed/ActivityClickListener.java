package unnamed;

import android.view.View;

import com.velveza.aimusics.R;
import com.velveza.aimusics.nasstatus.ui.BaseNasStatusActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleOwnerKt;

/**
 * The login button of the volume-removal (12), shut-down (13) and sleep (14) screens: logs in to
 * the NAS again with the stored login, then returns to MainActivity, or shows why it failed.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseNasStatusActivity activity;

    public ActivityClickListener(int kind, BaseNasStatusActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        loginAgain(activity);
    }

    /** Shows a loading dialog while ReconnectBlock logs in again for the screen. */
    public static void loginAgain(BaseNasStatusActivity activity) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        activity.dialog = DialogHelper.showProgressDialog(activity, activity.getString(R.string.msg_in_progress));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new ReconnectBlock(activity, null));
    }
}
