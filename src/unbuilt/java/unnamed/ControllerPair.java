/*
 * Immutable pair grouping a Controller with a Lookup, exposed as first and second.
 */
package unnamed;

public final class ControllerPair {
    public final Controller first;
    public final Lookup second;

    public ControllerPair(Controller controller, Lookup lookup) {
        this.first = controller;
        this.second = lookup;
    }
}
