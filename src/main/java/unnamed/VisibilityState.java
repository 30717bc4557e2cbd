/*
 * Four visibility phases: hiding, hidden, showing and shown.
 */
package unnamed;

public enum VisibilityState {
    HIDING,
    HIDDEN,
    SHOWING,
    SHOWN;

    private VisibilityState() {
    }
}
