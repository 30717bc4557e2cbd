package unnamed;

/**
 * Hands a permission outcome (0 granted, 1 denied, 2 explain first) to a PermissionCallback:
 * kind 0 the result of BaseActivity.checkPermissions, kind 1 the answer to the system's
 * permission request (as PermissionHelperActivity's pending Action).
 */
public final class PermissionResultRelay implements Action {
    public final PermissionCallback callback;
    public final int kind;

    public PermissionResultRelay(PermissionCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    public void deliver(int result) {
        if (callback != null) {
            callback.onPermissionResult(result);
        }
    }

    @Override
    public void onResult(int result) {
        deliver(result);
    }
}
