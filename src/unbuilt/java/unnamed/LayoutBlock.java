/*
 * Positions three measured children as a layout action. The start view goes at x 0 and the end
 * view ends at the maximum width from measureSpec. The center view sits between them according to
 * horizontal and vertical alignment. Vertical offsets are taken from containerWidth minus each
 * child's height.
 */
package unnamed;

public final class LayoutBlock extends ArrangeBase implements Action {
    public final MeasuredChild startView;
    public final int containerWidth;
    public final MeasuredChild centerView;
    public final HorizontalArrangement alignment;
    public final long measureSpec;
    public final MeasuredChild endView;
    public final Dimens dimens;
    public final VerticalAlignment verticalAlignment;

    public LayoutBlock(MeasuredChild startView, int containerWidth, MeasuredChild centerView,
            HorizontalArrangement alignment, long measureSpec, MeasuredChild endView, Dimens dimens,
            VerticalAlignment verticalAlignment, int flags) {
        super(1);
        this.startView = startView;
        this.containerWidth = containerWidth;
        this.centerView = centerView;
        this.alignment = alignment;
        this.measureSpec = measureSpec;
        this.endView = endView;
        this.dimens = dimens;
        this.verticalAlignment = verticalAlignment;
    }

    @Override
    public final Object invoke(Object o) {
        LayoutPlacer scope = (LayoutPlacer) o;

        int i2;
        // Start and end views are always vertically centred: containerWidth 56 and height 24 give
        // y 16.
        LayoutPlacer.place(scope, this.startView, 0, (this.containerWidth - this.startView.height) / 2);
        if (Checks.areEqual(this.alignment, AlignmentConstants.CENTER)) {
            // With max width 400 and center width 100 the x is 150; a start view 160 wide pushes
            // it to 160, while an end view 200 wide sets the limit at 200 and pulls it back by 50
            // to 100. The start check wins when both apply.
            int width = (ConstraintsUtils.maxWidth(this.measureSpec) - this.centerView.width) / 2;
            int i3 = this.startView.width;
            // Keep the centered view clear of the start and end views
            if (width < i3) {
                width += i3 - width;
            } else if (this.centerView.width + width > ConstraintsUtils.maxWidth(this.measureSpec) - this.endView.width) {
                width += (ConstraintsUtils.maxWidth(this.measureSpec) - this.endView.width) - (this.centerView.width + width);
            }
            i2 = width;
        } else if (Checks.areEqual(this.alignment, AlignmentConstants.END)) {
            // The center view's right edge meets the end view's x.
            i2 = (ConstraintsUtils.maxWidth(this.measureSpec) - this.centerView.width) - this.endView.width;
        } else {
            // Any other alignment starts after the start view or the resolved title padding,
            // whichever is larger.
            i2 = Math.max(this.dimens.resolve(BarDimens.titlePadding), this.startView.width);
        }
        // CENTER centres within containerWidth, BOTTOM aligns to its bottom, and any other value
        // places the view at y 0.
        int d = Checks.areEqual(this.verticalAlignment, AlignmentConstants.CENTER)
                ? (this.containerWidth - this.centerView.height) / 2
                : Checks.areEqual(this.verticalAlignment, AlignmentConstants.BOTTOM) ? this.containerWidth - this.centerView.height : 0;
        LayoutPlacer.place(scope, this.centerView, i2, d);

        LayoutPlacer.place(scope, this.endView, ConstraintsUtils.maxWidth(this.measureSpec) - this.endView.width, (this.containerWidth - this.endView.height) / 2);
        return UnitValue.INSTANCE;
    }
}
