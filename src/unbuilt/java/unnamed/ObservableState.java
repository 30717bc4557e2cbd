/*
 * A GraphNode whose kind depends on whether its run is a HorizontalRun, and whose value can be
 * resolved only once, after which each dependent is told to update.
 */
package unnamed;

import java.util.ArrayList;

public class ObservableState extends GraphNode {

    public int order;

    /**
     * kind is 2 for a HorizontalRun and 3 for any other run, null included, because instanceof is
     * false for null.
     */
    public ObservableState(final LayoutRun block) {
        super(block);
        if (block instanceof HorizontalRun) {
            kind = 2;
        } else {
            kind = 3;
        }
    }

    // Resolves the value only once and then notifies every dependent.
    @Override
    public final void resolve(final int newValue) {
        // Later calls return here, so a second value never replaces the first.
        if (resolved) {
            return;
        }
        resolved = true;
        value = newValue;
        ArrayList dependents = this.dependents;
        // The size is read once, so dependents added during an update are not visited in this
        // pass.
        int size = dependents.size();
        for (int i = 0; i < size; i++) {
            NodeDependency node = (NodeDependency) dependents.get(i);
            // Each dependency is passed itself as the argument.
            node.update(node);
        }
    }
}
