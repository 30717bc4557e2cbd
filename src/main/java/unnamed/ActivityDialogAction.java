package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.MainActivity;

/**
 * Answers of BaseActivity's dialogs. Kind 0, OK on the session timeout: the main screen logs out
 * and shows the login (the timed-out login fills it in). Kind 1, "Go to Settings": the app's page
 * of the system settings opens; on return the permissions are checked again with the pending
 * callback (EventRunnable 7).
 */
public final class ActivityDialogAction implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public ActivityDialogAction(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            activity.isSessionExpiring = false;
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).handleLogout(AppConfig.loginInfo);
            }
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.permissionLauncher.launch(intent);
    }
}
