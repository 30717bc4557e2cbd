package unnamed;

/**
 * The NAS auto-login setting read on a background thread (DispatchRunnable kinds 6 and 7):
 * "noDefine", "enable" or "disable".
 */
public interface SettingCallback {
    void onSettingChanged(String state);
}
