package unnamed;

import com.velveza.aimusics.BaseActivity;

/**
 * PermissionHelperActivity.requestPermissions' answer to the system's request for permission:
 * 0 granted; a denial is 2 while Android still lets the app explain, else 1 (denied for good).
 */
public final class PermissionRequestAction implements Action {
    public final BaseActivity activity;
    public final String permission;
    public final Action callback;

    public PermissionRequestAction(BaseActivity activity, String permission, Action callback) {
        this.activity = activity;
        this.permission = permission;
        this.callback = callback;
    }

    @Override
    public void onResult(int result) {
        if (result != 0) {
            result = activity.shouldShowRequestPermissionRationale(permission) ? 2 : 1;
        }
        callback.onResult(result);
    }
}
