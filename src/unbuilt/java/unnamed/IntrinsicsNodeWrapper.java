/*
 * Node wrapper that sends a layout node's measurement and intrinsic size queries to the node's
 * intrinsics measurer. Each call passes this wrapper and the child wrapper taken from the node's
 * coordinator. The coordinator and the child must both be non-null, or the null checks fail.
 * measure records the constraints before delegating, then applies the measurer's result to this
 * wrapper and returns the wrapper as the placeable.
 */
package unnamed;

public final class IntrinsicsNodeWrapper extends NodeWrapper {
    public final LayoutTreeNode layoutNode;

    public IntrinsicsNodeWrapper(LayoutTreeNode layoutNode) {
        super(layoutNode);
        this.layoutNode = layoutNode;
    }

    @Override
    public final int maxIntrinsicHeight(int i) {
        LayoutTreeNode layoutNode = this.layoutNode;
        IntrinsicsMeasurer intrinsicsMeasurer = layoutNode.intrinsicsMeasurer;
        NodeChain nodeCoordinator = layoutNode.coordinator;
        NullChecks.checkNotNull(nodeCoordinator);
        NodeWrapper child = nodeCoordinator.getChild();
        NullChecks.checkNotNull(child);
        return intrinsicsMeasurer.maxIntrinsicHeight(this, child, i);
    }

    @Override
    public final int calculateAlignmentLine(AlignmentKey alignmentLine) {
        // The result is stored in the alignment cache under the given line before it is returned.
        int calculate = AlignmentCalculator.calculate(this, alignmentLine);
        alignmentCache.record(calculate, alignmentLine);
        return calculate;
    }

    @Override
    public final int minIntrinsicWidth(int i) {
        LayoutTreeNode layoutNode = this.layoutNode;
        IntrinsicsMeasurer intrinsicsMeasurer = layoutNode.intrinsicsMeasurer;
        NodeChain nodeCoordinator = layoutNode.coordinator;
        NullChecks.checkNotNull(nodeCoordinator);
        NodeWrapper child = nodeCoordinator.getChild();
        NullChecks.checkNotNull(child);
        return intrinsicsMeasurer.minIntrinsicWidth(this, child, i);
    }

    @Override
    public final int maxIntrinsicWidth(int i) {
        LayoutTreeNode layoutNode = this.layoutNode;
        IntrinsicsMeasurer intrinsicsMeasurer = layoutNode.intrinsicsMeasurer;
        NodeChain nodeCoordinator = layoutNode.coordinator;
        NullChecks.checkNotNull(nodeCoordinator);
        NodeWrapper child = nodeCoordinator.getChild();
        NullChecks.checkNotNull(child);
        return intrinsicsMeasurer.maxIntrinsicWidth(this, child, i);
    }

    @Override
    public final int minIntrinsicHeight(int i) {
        LayoutTreeNode layoutNode = this.layoutNode;
        IntrinsicsMeasurer intrinsicsMeasurer = layoutNode.intrinsicsMeasurer;
        NodeChain nodeCoordinator = layoutNode.coordinator;
        NullChecks.checkNotNull(nodeCoordinator);
        NodeWrapper child = nodeCoordinator.getChild();
        NullChecks.checkNotNull(child);
        return intrinsicsMeasurer.minIntrinsicHeight(this, child, i);
    }

    @Override
    public final PlaceableItem measure(long j) {
        // The constraints are recorded on this wrapper before the measurer is asked.
        setMeasurementConstraints(j);
        new MeasureConstraints(j);
        LayoutTreeNode layoutNode = this.layoutNode;
        IntrinsicsMeasurer intrinsicsMeasurer = layoutNode.intrinsicsMeasurer;
        NodeChain nodeCoordinator = layoutNode.coordinator;
        NullChecks.checkNotNull(nodeCoordinator);
        NodeWrapper child = nodeCoordinator.getChild();
        NullChecks.checkNotNull(child);
        // The measurer's result is applied to this wrapper, which is then returned as the measured
        // placeable.
        NodeWrapper.applyMeasureResult(this, intrinsicsMeasurer.measure(this, child, j));
        return this;
    }
}
