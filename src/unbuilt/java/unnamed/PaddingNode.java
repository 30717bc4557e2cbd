/*
 * Measures one child inside padding. Each side is rounded to pixels, and the incoming constraints
 * shrink by the horizontal and vertical totals before the child is measured. The reported size is
 * the child's size plus padding, clamped back into the original constraints. Placement is handed
 * to a GoogleGsonUtil built with this node, the child and the scope.
 */
package unnamed;

public final class PaddingNode extends NodeBase implements LayoutMeasurer {
    public float start;
    public float top;
    public float end;
    public float bottom;
    public boolean rtlAware;

    @Override
    public final MeasureOutcome measure(MeasureContext measureScope, MeasureTarget measurable, long constraints) {
        int initialHorizontalPadding = measureScope.roundToPx(this.start);
        int paddingHorizontal = initialHorizontalPadding + measureScope.roundToPx(this.end);
        
        int initialVerticalPadding = measureScope.roundToPx(this.top);
        int paddingVertical = initialVerticalPadding + measureScope.roundToPx(this.bottom);
        
        // Example: start 8 and end 8 give 16, so the child's width bounds shrink by 16.
        long inset = ConstraintMath.offset(constraints, -paddingHorizontal, -paddingVertical);
        MeasuredItem placeable = measurable.measure(inset);
        
        int width = paddingHorizontal + placeable.width;
        // Example: a 100-pixel child plus 16 padding, with a maximum width of 110, is reported as
        // 110.
        width = ConstraintMath.constrainWidth(constraints, width);
        
        int height = paddingVertical + placeable.height;
        height = ConstraintMath.constrainHeight(constraints, height);
        
        GoogleGsonUtil layout = new GoogleGsonUtil(this, placeable, measureScope, 5);
        return measureScope.layout(width, height, EmptyLinesMap.INSTANCE, layout);
    }
}
