/*
 * Holds one ActionHandler, fixed at construction and exposed as source.
 */
package unnamed;

public final class WrapperHolder {
    public final ActionHandler source;

    public WrapperHolder(ActionHandler actionHandler) {
        this.source = actionHandler;
    }
}
