package unnamed;

/**
 * Told the outcome of BaseActivity.checkPermissions: 0 every permission is granted, 1 one is
 * denied, 2 the user should first be told why it is needed.
 */
public interface PermissionCallback {
    void onPermissionResult(int result);
}
