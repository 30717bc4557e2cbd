package unnamed;

/**
 * No-argument callback with no result, run for its side effects.
 */
public interface LoginSyncCallback {
    /**
     * Invoke the action.
     */
    void invoke();
}
