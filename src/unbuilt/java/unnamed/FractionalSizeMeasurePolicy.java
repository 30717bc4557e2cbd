/*
 * Measures a single child against constraints narrowed to a fraction of the available size along
 * the axes its orientation allows, and reports the child's measured size as its own.
 */
package unnamed;

public final class FractionalSizeMeasurePolicy extends LayoutBase implements MeasureNode {
    public FillDirection orientation;
    public float fraction;

    // Fills the given fraction of the incoming max size, kept within the min and max constraints.
    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        int width;
        int maxWidth;
        // Width is fixed only when bounded and the orientation isn't Vertical: max 300, min 0 and
        // fraction 0.5 give round(150) = 150, so the child gets width 150 to 150; a result below
        // min is raised to min and one above max falls back to max. Otherwise the incoming width
        // range passes through.
        if (ConstraintsUtil.hasBoundedWidth(constraints) && orientation != FillDirection.Vertical) {
            int round = Math.round(ConstraintsUtil.maxWidth(constraints) * fraction);
            int minWidth = ConstraintsUtil.minWidth(constraints);
            width = ConstraintsUtil.maxWidth(constraints);
            if (round < minWidth) {
                round = minWidth;
            }
            if (round <= width) {
                width = round;
            }
            maxWidth = width;
        } else {
            width = ConstraintsUtil.minWidth(constraints);
            maxWidth = ConstraintsUtil.maxWidth(constraints);
        }
        int height;
        int maxHeight;
        // The same rule for height, skipped for a Horizontal orientation or an unbounded height.
        if (ConstraintsUtil.hasBoundedHeight(constraints) && orientation != FillDirection.Horizontal) {
            int round = Math.round(ConstraintsUtil.maxHeight(constraints) * fraction);
            int minHeight = ConstraintsUtil.minHeight(constraints);
            height = ConstraintsUtil.maxHeight(constraints);
            if (round < minHeight) {
                round = minHeight;
            }
            if (round <= height) {
                height = round;
            }
            maxHeight = height;
        } else {
            height = ConstraintsUtil.minHeight(constraints);
            maxHeight = ConstraintsUtil.maxHeight(constraints);
        }
        // The layout takes the child's measured width and height, with an empty map and a
        // placement block for the child.
        Placeable placeable = measurable.measure(ConstraintsFactory.create(width, maxWidth, height, maxHeight));
        int placeableWidth = placeable.width;
        int placeableHeight = placeable.height;
        PlacementBlock placementBlock = new PlacementBlock(placeable, 0);
        return measureScope.layout(placeableWidth, placeableHeight, EmptyMapHolder.EMPTY, placementBlock);
    }
}
