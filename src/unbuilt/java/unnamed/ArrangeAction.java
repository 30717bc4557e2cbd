/*
 * Acts as one function object that does one of three jobs, fixed by which constructor built it.
 * Kind 0 places a column's items across its width and kind 2 places a row's items down its height.
 * Kind 1 records state reads with a version offset for a derived state. The generic fields first,
 * second, third and amount hold constructor-specific values, so their meaning depends on kind, and
 * every branch of invoke returns UnitValue.INSTANCE.
 */
package unnamed;

public final class ArrangeAction extends ArrangeBase implements Action {
    /**
     * Kind 0 places a column, kind 1 tracks reads, and any other value takes the row placement
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Holds the cross-axis size for kinds 0 and 2, and the version offset subtracted in kind 1.
     */
    public final int amount;

    public ArrangeAction(DerivedStateHolder snapshot, IntBox note, ObjectIntTable stateRecord, int stateVersion) {
        super(1);
        this.kind = 1;
        this.first = snapshot;
        this.second = note;
        this.third = stateRecord;
        this.amount = stateVersion;
    }

    public ArrangeAction(MeasuredItem[] placeables, ColumnPolicy scope, int size, MeasureContext measureScope, int[] positions) {
        super(1);
        this.kind = 0;
        this.first = placeables;
        this.amount = size;
        this.second = measureScope;
        this.third = positions;
    }

    public ArrangeAction(MeasuredItem[] placeables, RowPolicy node, int size, int[] positions) {
        super(1);
        this.kind = 2;
        this.first = placeables;
        this.second = node;
        this.amount = size;
        this.third = positions;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                PlacementContext layoutScope = (PlacementContext) obj;
                MeasuredItem[] placeables = (MeasuredItem[]) first;
                MeasureContext measureScope = (MeasureContext) second;
                int[] positions = (int[]) third;
                int size = placeables.length;

                for(int i = 0; i < size; ++i) {
                    MeasuredItem placeable = placeables[i];
                    NullChecks.checkNotNull(placeable);
                    Object parentData = placeable.parentData();
                    LayoutParentData rowLayoutData = parentData instanceof LayoutParentData ? (LayoutParentData)parentData : null;

                    int xPos;
                    HorizontalDirection layoutDirection = measureScope.getLayoutDirection();
                    CrossAlignment horizontalAlignment = rowLayoutData != null ? rowLayoutData.crossAxisAlignment : null;

                    if (horizontalAlignment != null) {
                        xPos = horizontalAlignment.align(amount - placeable.width, layoutDirection);
                    } else {
                        // Without an explicit alignment, the position is (1 + bias) * diff / 2,
                        // with bias -1 for Ltr and 1 otherwise. Example: amount 100, width 40
                        // gives 0 in Ltr and round(2 * 30) = 60 otherwise.
                        float diff = (float)(amount - placeable.width - 0);
                        float bias = layoutDirection == HorizontalDirection.Ltr ? -1.0F : 1.0F;
                        xPos = Math.round((1 + bias) * (diff / 2.0F));
                    }

                    // positions supplies the main-axis coordinate per index, so it needs at least
                    // as many entries as placeables.
                    PlacementContext.place(layoutScope, placeable, xPos, positions[i]);
                }

                return UnitValue.INSTANCE;
            }
            case 1: {
                // Reference equality: a derived state that reads itself throws instead of
                // recursing.
                if (obj == (DerivedStateHolder) first) {
                    throw new IllegalStateException("A derived state calculation cannot read itself");
                } else {
                    // Only TrackedStateObject reads are recorded; any other object is ignored.
                    if (obj instanceof TrackedStateObject) {
                        int currentVersion = ((IntBox) second).value;
                        ObjectIntTable record = (ObjectIntTable) third;
                        // Keeps the smallest version seen for the object. Example: current 5,
                        // amount 2 gives 3; an existing record of 1 stays 1, and an absent one
                        // counts as Integer.MAX_VALUE, so 3 is stored.
                        int fromVersion = currentVersion - amount;
                        int index = record.indexOf(obj);
                        int recordVersion = index >= 0 ? record.values[index] : Integer.MAX_VALUE;
                        record.put(Math.min(fromVersion, recordVersion), obj);
                    }

                    return UnitValue.INSTANCE;
                }
            }
            default: {
                PlacementContext layoutScope = (PlacementContext)obj;
                MeasuredItem[] placeables = (MeasuredItem[])first;
                RowPolicy node = (RowPolicy)second;
                int[] positions = (int[])third;
                int size = placeables.length;

                for(int i = 0; i < size; ++i) {
                    MeasuredItem placeable = placeables[i];
                    NullChecks.checkNotNull(placeable);
                    Object parentData = placeable.parentData();
                    LayoutParentData rowLayoutData = parentData instanceof LayoutParentData ? (LayoutParentData)parentData : null;
                    CrossAlignment verticalAlignment = rowLayoutData != null ? rowLayoutData.crossAxisAlignment : null;

                    int yPos;
                    if (verticalAlignment != null) {
                        // Ltr is passed only because the call requires a direction; the free space
                        // is vertical.
                        yPos = verticalAlignment.align(amount - placeable.height, HorizontalDirection.Ltr);
                    } else {
                        float diff = (float)(amount - placeable.height - 0);
                        int multiplier = 1;
                        VerticalBias alignment = node.verticalAlignment;
                        // Uses the row's vertical bias: -1 puts the item at the top, 0 centres it,
                        // 1 puts it at the bottom. Example: amount 50, height 20, bias 0 gives
                        // round(15 * 1) = 15.
                        yPos = Math.round((diff / 2.0F) * ((float)multiplier + alignment.bias));
                    }

                    PlacementContext.place(layoutScope, placeable, positions[i], yPos);
                }

                return UnitValue.INSTANCE;
            }
        }
    }
}
