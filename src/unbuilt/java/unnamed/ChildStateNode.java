/*
 * Modifier node that delivers an event to its own delegate, then to each enclosing ChildStateNode
 * in turn, walking up the tree.
 */
package unnamed;

public final class ChildStateNode extends ModifierNodeBase implements KeyedNode {
    /**
     * One static key, so every instance reports the same type key.
     */
    public static final ServerListStore typeKey = new ServerListStore(24);
    public NodeDelegate delegate;

    @Override
    public final Object getTypeKey() {
        return typeKey;
    }

    public final void propagate(NodeEvent event) {
        // delegate must be set before propagate is called. The recursion goes one level deeper for
        // each ChildStateNode ancestor.
        this.delegate.onEvent(event);
        ChildStateNode childStateNode = (ChildStateNode) FlowUtils.nearestAncestor(this);
        if (childStateNode != null) {
            childStateNode.propagate(event);
        }
    }
}
