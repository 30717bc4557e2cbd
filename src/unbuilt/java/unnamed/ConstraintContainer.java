/*
 * Base for layout helpers that hold padding, spacing and a measured size, and that measure child
 * widgets through a callback borrowed from the parent container. Subclasses implement applyLayout.
 * measureChild fills one shared MeasureData, hands it to the callback, and copies the results onto
 * the child.
 */
package unnamed;

public abstract class ConstraintContainer extends HelperNode {
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public int spacingX = 0;
    public int spacingY = 0;
    public boolean needsLayoutPass = false;
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    public final MeasureData measurer = new MeasureData();
    public MeasureCallback measurerCache = null;

    @Override // unnamed.LayoutNode
    public final void markChildrenDirty() {
        // Only the first widgetCount slots are live, and null slots are skipped.
        for (int i = 0; i < this.widgetCount; i++) {
            LayoutNode node = this.widgets[i];
            if (node != null) {
                node.needsRemeasure = true;
            }
        }
    }

    public abstract void applyLayout(int left, int top, int right, int bottom);

    public final void measureChild(int left, int top, int right, int bottom, LayoutNode child) {
        MeasureCallback cached;
        // Take the measurer from the parent container while none is cached.
        while (true) {
            cached = this.measurerCache;
            if (cached != null) {
                break;
            }
            LayoutNode parent = this.parent;
            if (parent == null) {
                break;
            }
            this.measurerCache = ((ContainerNode) parent).measureCallback;
        }
        // The same MeasureData is reused for every child, so its results are copied out before the
        // next call. The second and fourth parameters are stored as dimensions and the first and
        // third as behaviours, whatever the parameter names suggest.
        MeasureData measureSpec = this.measurer;
        measureSpec.horizontalBehavior = left;
        measureSpec.verticalBehavior = right;
        measureSpec.horizontalDimension = top;
        measureSpec.verticalDimension = bottom;
        ((androidx.constraintlayout.widget.b) cached).b(child, measureSpec);
        child.setWidth(measureSpec.measuredWidth);
        child.setHeight(measureSpec.measuredHeight);
        child.hasBaseline = measureSpec.measuredHasBaseline;
        child.setBaselineDistance(measureSpec.measuredBaseline);
    }
}
