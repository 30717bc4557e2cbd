/*
 * LayoutCoordinates view of a LayoutNode that delegates most queries to the node's
 * nodeCoordinator. Offsets are packed into a long, with x in the high 32 bits and y in the low 32.
 * positionInAncestor converts between integer node positions and float offsets. windowToLocal and
 * parentCoordinates also route through the node's coordinator chain, and operations warn when the
 * node is detached.
 */
package unnamed;

public final class NodeLayoutCoordinates implements LayoutCoordinates {
	public final LayoutNode node;

	public NodeLayoutCoordinates(LayoutNode layoutNode) {
		this.node = layoutNode;
	}

	@Override
	public final Rect localBoundingBoxOf(LayoutCoordinates layoutCoordinates, boolean z) {
		return this.node.nodeCoordinator.localBoundingBoxOf(layoutCoordinates, z);
	}

	public final long positionInAncestor(LayoutCoordinates layoutCoordinates, long j) {
		LayoutNode layoutNode = this.node;
		if (layoutCoordinates instanceof NodeLayoutCoordinates) {
			LayoutNode layoutNode2 = ((NodeLayoutCoordinates) layoutCoordinates).node;
			NodeCoordinator nodeCoordinator = layoutNode2.nodeCoordinator;
			nodeCoordinator.validate();
			// With a common ancestor, the result is the other node's position relative to that
			// ancestor, plus j, minus this node's position relative to it.
			LayoutNode ancestorNode = layoutNode.nodeCoordinator.findCommonAncestor(nodeCoordinator).getLayoutNode();
			if (ancestorNode != null) {
				long ancestorOffset = IntOffset.minus(IntOffset.plus(layoutNode2.localPositionOf(ancestorNode, false), ResultUtils.toOffset(j)), layoutNode.localPositionOf(ancestorNode, false));
				// Converts the packed integer offset into a packed float offset
				return ((long) Float.floatToRawIntBits((int) (ancestorOffset >> 32)) << 32) | (Float.floatToRawIntBits((int) (ancestorOffset & 4294967295L)) & 4294967295L);
			}
			// Without a common ancestor, each side adds its inner node's local and own position,
			// and the difference is passed to positionIn on the wrapped coordinators.
			LayoutNode innerNode2 = ComposerUtils.innerNode(layoutNode2);
			long plus = IntOffset.plus(IntOffset.plus(layoutNode2.localPositionOf(innerNode2, false), innerNode2.position), ResultUtils.toOffset(j));
			LayoutNode innerNode = ComposerUtils.innerNode(layoutNode);
			long offset = IntOffset.minus(plus, IntOffset.plus(layoutNode.localPositionOf(innerNode, false), innerNode.position));
			long high = Float.floatToRawIntBits((int) (offset >> 32));
			long packFloats = (Float.floatToRawIntBits((int) (offset & 4294967295L)) & 4294967295L) | (high << 32);
			NodeCoordinator nodeCoordinator4 = innerNode.nodeCoordinator.wrapped;
			NullChecks.checkNotNull(nodeCoordinator4);
			NodeCoordinator nodeCoordinator5 = innerNode2.nodeCoordinator.wrapped;
			NullChecks.checkNotNull(nodeCoordinator5);
			return nodeCoordinator4.positionIn(nodeCoordinator5, packFloats);
		}
		// For coordinates of another kind, this recurses through the inner node's coordinates,
		// subtracts that node's position as floats, and then adds the coordinator's position in
		// the target.
		LayoutNode innerNode3 = ComposerUtils.innerNode(layoutNode);
		NodeCoordinator nodeCoordinator8 = innerNode3.nodeCoordinator;
		long positionInAncestor = positionInAncestor(innerNode3.coordinates, j);
		long j10 = innerNode3.position;
		long high3 = Float.floatToRawIntBits((int) (j10 >> 32));
		long offset3 = OffsetMath.minus(positionInAncestor, (4294967295L & Float.floatToRawIntBits((int) (j10 & 4294967295L))) | (high3 << 32));
		// A detached node only triggers a warning; the computation still proceeds.
		if (!nodeCoordinator8.getNodeState().attached) {
			Diagnostics.warn("LayoutCoordinate operations are only valid when isAttached is true");
		}
		nodeCoordinator8.validate();
		NodeCoordinator nodeCoordinator9 = nodeCoordinator8.wrapped;
		// The wrapped coordinator is preferred and the node's own coordinator is used only when
		// nothing is wrapped.
		return OffsetMath.plus(offset3, (nodeCoordinator9 != null ? nodeCoordinator9 : nodeCoordinator8).positionIn(layoutCoordinates, 0L));
	}

	@Override
	public final long windowToLocal(long j) {
		LayoutNode layoutNode = this.node;
		NodeCoordinator nodeCoordinator = layoutNode.nodeCoordinator;
		LayoutNode innerNode = ComposerUtils.innerNode(layoutNode);
		// Shifts the window point by the difference between two measures of the inner node's
		// position, then lets the coordinator convert it.
		long positionInAncestor = positionInAncestor(innerNode.coordinates, 0L);
		long positionIn = layoutNode.nodeCoordinator.positionIn(innerNode.nodeCoordinator, 0L);
		return nodeCoordinator.windowToLocal(OffsetMath.plus(j, OffsetMath.minus(positionInAncestor, positionIn)));
	}

	@Override
	public final boolean isAttached() {
		return this.node.nodeCoordinator.getNodeState().attached;
	}

	@Override
	public final long getPackedSize() {
		LayoutNode layoutNode = this.node;
		// Example: width 100 and height 50 pack to (100 << 32) | 50; the mask keeps a negative
		// height from sign-extending into the width bits.
		return (((long) layoutNode.width) << 32) | (4294967295L & ((long) layoutNode.height));
	}

	@Override
	public final LayoutCoordinates parentCoordinates() {
		if (!isAttached()) {
			Diagnostics.warn("LayoutCoordinate operations are only valid when isAttached is true");
		}
		// The parent is found through the outer coordinator's wrapped coordinator; null is
		// returned when either link is missing.
		NodeCoordinator wrapped = ((NodeCoordinator) this.node.nodeCoordinator.layoutNode.nodeChain.outerCoordinator).wrapped;
		if (wrapped == null) {
			return null;
		}
		LayoutNode layoutNode = wrapped.getLayoutNode();
		if (layoutNode != null) {
			return layoutNode.coordinates;
		}
		return null;
	}
}
