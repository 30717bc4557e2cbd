package unnamed;

/**
 * No-argument callback with no result, run for its side effects.
 */
public interface Action2 {
    /**
     * Invoke the action.
     */
    void invoke();
}
