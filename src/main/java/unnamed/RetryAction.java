package unnamed;

import android.content.Intent;

import com.velveza.aimusics.nasstatus.ui.BaseNasStatusActivity;

/**
 * What a status screen does after its error dialog: 16 opens the screen again, to wait for the NAS
 * and log in once more; 17 leaves for MainActivity.
 */
public final class RetryAction implements Action {
    public final int kind;
    public final BaseNasStatusActivity activity;

    public RetryAction(int kind, BaseNasStatusActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        if (kind == 16) {
            Intent intent = new Intent(activity, activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        activity.logout(false);
    }
}
