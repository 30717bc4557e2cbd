/*
 * Layout node that turns four float fields into pixel bounds and uses them to constrain and
 * measure its single child. computeConstraints converts the fields through the scope's toPx,
 * treats NaN as no limit on that side, and packs the results as start, end, top and bottom.
 * measure merges those bounds with the incoming constraints, with a different merge when rtl is
 * set, then reports the child's measured size. The intrinsic queries reuse the same bounds to
 * clamp or replace the child's answer.
 */
package unnamed;

public final class PaddingModifier extends ModifierNodeBase implements LayoutNodeModifier {
    public float endPadding;
    public float bottomPadding;
    public float startPadding;
    public float topPadding;
    public boolean rtl;

    @Override
    public final int minIntrinsicWidth(IntrinsicContext scope, MeasurableItem measurable, int size) {
        long constraints = computeConstraints(scope);
        return PackedBounds.isVerticalFixed(constraints) ? PackedBounds.getBottom(constraints) : BoundsMath.clampVertical(constraints, measurable.minIntrinsicWidth(rtl ? size : BoundsMath.clampHorizontal(constraints, size)));
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicContext scope, MeasurableItem measurable, int size) {
        long constraints = computeConstraints(scope);
        return PackedBounds.isVerticalFixed(constraints) ? PackedBounds.getBottom(constraints) : BoundsMath.clampVertical(constraints, measurable.maxIntrinsicWidth(rtl ? size : BoundsMath.clampHorizontal(constraints, size)));
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicContext scope, MeasurableItem measurable, int size) {
        long constraints = computeConstraints(scope);
        return PackedBounds.isHorizontalFixed(constraints) ? PackedBounds.getEnd(constraints) : BoundsMath.clampHorizontal(constraints, measurable.minIntrinsicHeight(rtl ? size : BoundsMath.clampVertical(constraints, size)));
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicContext scope, MeasurableItem measurable, int size) {
        long constraints = computeConstraints(scope);
        return PackedBounds.isHorizontalFixed(constraints) ? PackedBounds.getEnd(constraints) : BoundsMath.clampHorizontal(constraints, measurable.maxIntrinsicHeight(rtl ? size : BoundsMath.clampVertical(constraints, size)));
    }

    public final long computeConstraints(MeasureContext scope) {
        int end;
        int bottom;
        int start;
        int startValue;
        int topValue;
        int top;
        // A NaN end leaves the upper bound open as Integer.MAX_VALUE, while a real value is
        // converted and floored at 0.
        if (Float.isNaN(endPadding)) {
            end = Integer.MAX_VALUE;
        } else {
            end = scope.toPx(endPadding);
            if (end < 0) {
                end = 0;
            }
        }
        if (Float.isNaN(bottomPadding)) {
            bottom = Integer.MAX_VALUE;
        } else {
            bottom = scope.toPx(bottomPadding);
            if (bottom < 0) {
                bottom = 0;
            }
        }
        // Each lower bound is clamped into the range from 0 to its upper bound, and a result still
        // at Integer.MAX_VALUE drops to 0. For example, if toPx gives 20 for startPadding and 10
        // for endPadding, start becomes 10.
        if (Float.isNaN(startPadding)) {
            start = 0;
        } else {
            startValue = scope.toPx(startPadding);
            if (startValue < 0) {
                startValue = 0;
            }
            if (startValue > end) {
                startValue = end;
            }
            start = startValue == Integer.MAX_VALUE ? 0 : startValue;
        }
        if (Float.isNaN(topPadding)) {
            top = 0;
        } else {
            topValue = scope.toPx(topPadding);
            if (topValue < 0) {
                topValue = 0;
            }
            if (topValue > bottom) {
                topValue = bottom;
            }
            top = topValue == Integer.MAX_VALUE ? 0 : topValue;
        }
        return BoundsMath.pack(start, end, top, bottom);
    }

    @Override
    public final MeasureOutcome measure(MeasureContext scope, MeasurableItem measurable, long constraints) {
        long childConstraints;
        long ownConstraints = computeConstraints(scope);
        // With rtl set, all four own bounds are forced inside the incoming ones. For incoming
        // start 0 and end 100 with own start 30 and end 150, the child gets start 30 and end 100.
        if (rtl) {
            int start = PackedBounds.getStart(constraints);
            int end = PackedBounds.getEnd(constraints);
            int top = PackedBounds.getTop(constraints);
            int bottom = PackedBounds.getBottom(constraints);
            int ownStart = PackedBounds.getStart(ownConstraints);
            if (ownStart < start) {
                ownStart = start;
            }
            if (ownStart > end) {
                ownStart = end;
            }
            int ownEnd = PackedBounds.getEnd(ownConstraints);
            if (ownEnd >= start) {
                start = ownEnd;
            }
            if (start > end) {
                start = end;
            }
            int ownTop = PackedBounds.getTop(ownConstraints);
            if (ownTop < top) {
                ownTop = top;
            }
            if (ownTop > bottom) {
                ownTop = bottom;
            }
            int ownBottom = PackedBounds.getBottom(ownConstraints);
            if (ownBottom < top) {
                ownBottom = top;
            }
            if (ownBottom > bottom) {
                ownBottom = bottom;
            }
            childConstraints = BoundsMath.pack(ownStart, start, ownTop, ownBottom);
        } else {
            // Without rtl, each side comes from the own bounds when its field is set and from the
            // incoming constraints when it is NaN. Lower values are then kept at most ownEnd or
            // ownBottom, and upper values at least ownStart or ownTop.
            int start = !Float.isNaN(startPadding) ? PackedBounds.getStart(ownConstraints) : PackedBounds.getStart(constraints);
            int ownEnd = PackedBounds.getEnd(ownConstraints);
            int clampedStart = start > ownEnd ? ownEnd : start;
            int end = !Float.isNaN(endPadding) ? PackedBounds.getEnd(ownConstraints) : PackedBounds.getEnd(constraints);
            int ownStart = PackedBounds.getStart(ownConstraints);
            if (end < ownStart) {
                end = ownStart;
            }
            int top = !Float.isNaN(topPadding) ? PackedBounds.getTop(ownConstraints) : PackedBounds.getTop(constraints);
            int ownBottom = PackedBounds.getBottom(ownConstraints);
            if (top > ownBottom) {
                top = ownBottom;
            }
            int bottom = !Float.isNaN(bottomPadding) ? PackedBounds.getBottom(ownConstraints) : PackedBounds.getBottom(constraints);
            int ownTop = PackedBounds.getTop(ownConstraints);
            childConstraints = BoundsMath.pack(clampedStart, end, top, bottom < ownTop ? ownTop : bottom);
        }
        PlacedItem placeable = measurable.measure(childConstraints);
        int width = placeable.width;
        int height = placeable.height;
        // The child's measured width and height become this node's size.
        PlacementAction placement = new PlacementAction(placeable, 4);
        return scope.layout(width, height, LayoutDefaults.EMPTY, placement);
    }
}
