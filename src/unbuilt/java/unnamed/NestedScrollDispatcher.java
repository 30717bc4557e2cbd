/*
 * Receives nested scroll dispatches; implementers that don't override getReferenceScale report 0.
 */
package unnamed;

public interface NestedScrollDispatcher {
    void dispatchNestedScroll(ScrollSource source, int axis, int[] consumed, ScrollVelocity velocity, int[] state);

    default float getReferenceScale() {
        return 0;
    }
}
