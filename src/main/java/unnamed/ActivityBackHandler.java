package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.velveza.aimusics.R;
import com.velveza.aimusics.cast.CastDeviceManagerActivity;

/**
 * Back on the device screen: with the route changed since the screen opened, a confirmation puts
 * the saved route back (DialogClickListener2 type 3) and leaves; otherwise the screen leaves.
 */
public final class ActivityBackHandler extends OnBackPressedCallback {
    public final int kind;
    public final CastDeviceManagerActivity activity;

    public ActivityBackHandler(int kind, CastDeviceManagerActivity activity) {
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        CastDeviceManagerActivity activity = this.activity;
        if (activity.castSession == null || ConnectionState.getInstance().outputMode == activity.castSession.outputMode) {
            activity.setResult(0);
            activity.finish();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_confirmation)
                .setNegativeButton(R.string.cancel, new DialogClickAction(1))
                .setPositiveButton(R.string.ok, new DialogClickListener2(3, new ActivityDialogHost(activity)))
                .show();
    }
}
