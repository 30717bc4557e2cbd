/*
 * Constraint container that pins its first widget to itself with 0.5 biases and measures itself
 * from that widget's size plus fixed extra space, honouring the incoming size modes.
 */
package unnamed;

public final class ConstraintWrapContainer extends ConstraintContainer {
    @Override
    public final void applyConstraints(SolverSystem constraintLayout, boolean isRtl) {
        super.applyConstraints(constraintLayout, isRtl);
        // Only the first widget is constrained: it is reset, given 0.5 biases and tied with zero
        // margin to the matching anchors 2, 4, 3 and 5 of this container; with no widgets, nothing
        // beyond the super call happens.
        if (widgetCount > 0) {
            LayoutWidget firstWidget = widgets[0];
            firstWidget.reset();
            firstWidget.horizontalBias = 0.5f;
            firstWidget.verticalBias = 0.5f;
            firstWidget.connectCircularConstraint(2, this, 2, 0);
            firstWidget.connectCircularConstraint(4, this, 4, 0);
            firstWidget.connectCircularConstraint(3, this, 3, 0);
            firstWidget.connectCircularConstraint(5, this, 5, 0);
        }
    }

    @Override
    public final void applyLayout(int widthMeasureSpec, int widthSize, int heightMeasureSpec, int heightSize) {
        // Content size is these sums plus the first widget's size, floored at minWidth and
        // minHeight.
        int calculatedWidth = this.spacingX + this.spacingY;
        int calculatedHeight = this.paddingLeft + this.paddingTop;
        if (this.widgetCount > 0) {
            calculatedWidth += this.widgets[0].getWidth();
            calculatedHeight += this.widgets[0].getHeight();
        }
        int maxWidth = Math.max(this.minWidth, calculatedWidth);
        int maxHeight = Math.max(this.minHeight, calculatedHeight);
        int finalWidth = widthSize;
        int finalHeight = heightSize;
        // Mode 1073741824 keeps the given size, Integer.MIN_VALUE caps the content size by it, 0
        // uses the content size, and any other mode gives 0; content width 108 under MIN_VALUE
        // with widthSize 80 gives 80.
        if (widthMeasureSpec != 1073741824) {
            if (widthMeasureSpec == Integer.MIN_VALUE) {
                finalWidth = Math.min(maxWidth, widthSize);
            } else if (widthMeasureSpec == 0) {
                finalWidth = maxWidth;
            } else {
                finalWidth = 0;
            }
        }
        if (heightMeasureSpec != 1073741824) {
            if (heightMeasureSpec == Integer.MIN_VALUE) {
                finalHeight = Math.min(maxHeight, heightSize);
            } else if (heightMeasureSpec == 0) {
                finalHeight = maxHeight;
            } else {
                finalHeight = 0;
            }
        }
        this.measuredWidth = finalWidth;
        this.measuredHeight = finalHeight;
        this.setWidth(this.measuredWidth);
        this.setHeight(this.measuredHeight);
        // A further layout pass is requested only when there is a widget to place.
        this.needsLayoutPass = this.widgetCount > 0;
    }
}
