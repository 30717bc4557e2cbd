/*
 * Lays out one row or column of a flow layout's widgets. addWidget is called per widget to grow
 * the run's totals, recalculateSizes splits given space among widgets with dimension behaviour 3
 * and re-sums, and applyChainConstraints then connects the widgets' anchors into a chain between
 * the run's four bounding anchors. The run covers count widgets of layout.widgets starting at
 * firstIndex. Orientation 0 chains along x and any other value along y; anchorWidget is the widget
 * largest across the chain and serves as the row's alignment reference.
 */
package unnamed;

public final class ChainRun {
    public WidgetAnchor bottomAnchor;
    /**
     * Widget with the largest cross-axis size so far (tallest in a horizontal run, widest in a
     * vertical one); null until a widget is added, and cleared again by recalculateSizes.
     */
    public LayoutWidget anchorWidget;
    public final FlowLayoutWidget layout;
    /**
     * Widgets added whose main-axis dimension behaviour is 3; recalculateSizes divides the
     * available space by this count.
     */
    public int matchConstraintCount;
    public int count;
    /**
     * Index into layout.widgets of the run's first widget; the next count widgets from here belong
     * to the run.
     */
    public int firstIndex;
    /**
     * 0 means a horizontal run; every other value takes the vertical branches.
     */
    public int orientation;
    /**
     * Padding starts as a copy of the layout's padding and is overwritten by reset.
     */
    public int paddingBottom;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    /**
     * Passed to the layout's getWidgetWidth and getWidgetHeight whenever a widget is measured.
     */
    public int measureSpec;
    public WidgetAnchor leftAnchor;
    public WidgetAnchor rightAnchor;
    public WidgetAnchor topAnchor;
    /**
     * Main-axis total is sizes plus one gap per widget whose visibility is not 8; the cross-axis
     * total equals maxSize.
     */
    public int totalWidth;
    public int totalHeight;
    public int maxSize;

    /**
     * Starts an empty run with zero totals, count and firstIndex, copying the layout's padding.
     */
    public ChainRun(FlowLayoutWidget constraintLayout, int orientation, WidgetAnchor left, WidgetAnchor top,
            WidgetAnchor right, WidgetAnchor bottom, int measureSpec) {
        super();
        this.anchorWidget = null;
        this.maxSize = 0;
        this.totalWidth = 0;
        this.totalHeight = 0;
        this.firstIndex = 0;
        this.count = 0;
        this.matchConstraintCount = 0;
        this.layout = constraintLayout;
        this.orientation = orientation;
        this.leftAnchor = left;
        this.topAnchor = top;
        this.rightAnchor = right;
        this.bottomAnchor = bottom;
        this.paddingLeft = constraintLayout.paddingLeft;
        this.paddingTop = constraintLayout.paddingTop;
        this.paddingRight = constraintLayout.paddingRight;
        this.paddingBottom = constraintLayout.paddingBottom;
        this.measureSpec = measureSpec;
    }

    /**
     * Adds one widget's size to the totals without storing the widget; membership comes from
     * firstIndex and count. Example, horizontal with horizontalGap 8: widths 40 then 60 and
     * heights 20 then 30 give totalWidth 48 + 68 = 116, and anchorWidget moves to the second
     * widget with maxSize and totalHeight 30.
     */
    public final void addWidget(LayoutWidget widget) {
        int orientation = this.orientation;
        FlowLayoutWidget layout = this.layout;
        if (orientation == 0) {
            int width = layout.getWidgetWidth(widget, this.measureSpec);
            // A behaviour-3 widget contributes no width yet; it is counted so recalculateSizes can
            // give it a share of the space.
            if (widget.dimensionBehaviour[0] == 3) {
                this.matchConstraintCount++;
                width = 0;
            }
            int totalWidth = this.totalWidth;
            int gap = layout.horizontalGap;
            // Visibility 8 drops the gap, so such a widget adds only its measured width.
            int margin = widget.visibility == 8 ? 0 : gap;
            this.totalWidth = totalWidth + (width + margin);
            int height = layout.getWidgetHeight(widget, this.measureSpec);
            // Strict less-than keeps the first of equally tall widgets as the anchor widget.
            if (this.anchorWidget == null || this.maxSize < height) {
                this.anchorWidget = widget;
                this.maxSize = height;
                this.totalHeight = height;
            }
        } else {
            // Mirrors the horizontal case: heights and verticalGap accumulate, and width decides
            // the anchor widget.
            int width = layout.getWidgetWidth(widget, this.measureSpec);
            int height = layout.getWidgetHeight(widget, this.measureSpec);
            if (widget.dimensionBehaviour[1] == 3) {
                this.matchConstraintCount++;
                height = 0;
            }
            int totalHeight = this.totalHeight;
            int gap = layout.verticalGap;
            int margin = widget.visibility == 8 ? 0 : gap;
            this.totalHeight = totalHeight + (height + margin);
            if (this.anchorWidget == null || this.maxSize < width) {
                this.anchorWidget = widget;
                this.maxSize = width;
                this.totalWidth = width;
            }
        }
        ++this.count;
    }

    /**
     * Turns the run into anchor connections. It clears the anchors of every widget in the run,
     * finds the first and last visible widgets, binds the anchor widget to the run's cross-axis
     * bounds, then walks the widgets, linking each to its neighbour and aligning it to the anchor
     * widget. rowIndex 0 is the first row, and isLastRow with rowIndex 0 marks a single-row
     * layout. reversed walks a horizontal run from its last widget back.
     */
    public final void applyChainConstraints(int rowIndex, boolean reversed, boolean isLastRow) {
        int count = this.count;
        FlowLayoutWidget layout = this.layout;
        // Anchors are cleared across the whole run first, so connections from an earlier pass do
        // not linger; slots past layout.widgetCount are skipped.
        for (int i = 0; i < count && this.firstIndex + i < layout.widgetCount; ++i) {
            LayoutWidget widget = layout.widgets[this.firstIndex + i];
            if (widget != null) {
                widget.resetAnchors();
            }
        }
        if (count != 0) {
            // With no anchor widget there is nothing to align against, so the cleared widgets stay
            // unconnected.
            if (this.anchorWidget == null) return;
            boolean singleRow = isLastRow && rowIndex == 0;
            int firstVisible = -1;
            int lastVisible = -1;
            // firstVisible and lastVisible are walk positions (i, not index) of widgets with
            // visibility 0, and stay -1 if none is visible. Example: three widgets where only the
            // middle one is visible give 1 and 1.
            for (int i = 0; i < count; ++i) {
                int index = reversed ? count - 1 - i : i;
                if (this.firstIndex + index >= layout.widgetCount) break;
                LayoutWidget widget = layout.widgets[this.firstIndex + index];
                if (widget == null || widget.visibility != 0) continue;
                if (firstVisible == -1) {
                    firstVisible = i;
                }
                lastVisible = i;
            }
            if (this.orientation == 0) {
                LayoutWidget biggest = this.anchorWidget;
                biggest.verticalChainStyle = this.layout.verticalStyle;
                WidgetAnchor biggestBottom = biggest.bottom;
                WidgetAnchor biggestTop = biggest.top;
                // Rows after the first add verticalGap above the tallest widget, and the widget
                // owning topAnchor gets its bottom tied to that widget's top, so rows stack one
                // gap apart.
                int topMargin = this.paddingTop;
                if (rowIndex > 0) {
                    topMargin += this.layout.verticalGap;
                }
                biggestTop.connect(this.topAnchor, topMargin);
                if (isLastRow) {
                    biggestBottom.connect(this.bottomAnchor, this.paddingBottom);
                }
                if (rowIndex > 0) {
                    this.topAnchor.owner.bottom.connect(biggestTop, 0);
                }
                // widget the others align their baseline to
                LayoutWidget baselineTarget = biggest;
                // With baseline alignment (verticalAlign 3) and a tallest widget lacking a
                // baseline, the first widget in walk order that has one becomes the target;
                // otherwise the tallest widget stays the target.
                if (this.layout.verticalAlign == 3 && !biggest.hasBaseline) {
                    for (int i = 0; i < count; ++i) {
                        int index = reversed ? count - 1 - i : i;
                        if (this.firstIndex + index >= layout.widgetCount) break;
                        LayoutWidget widget = layout.widgets[this.firstIndex + index];
                        if (widget.hasBaseline) {
                            baselineTarget = widget;
                            break;
                        }
                    }
                }
                LayoutWidget previous = null;
                for (int i = 0; i < count; ++i) {
                    int index = reversed ? count - 1 - i : i;
                    // Going past the layout's widget count ends the whole method, not just this
                    // loop.
                    if (this.firstIndex + index >= layout.widgetCount) return;
                    LayoutWidget widget = layout.widgets[this.firstIndex + index];
                    if (widget == null) continue;
                    WidgetAnchor bottom = widget.bottom;
                    WidgetAnchor top = widget.top;
                    WidgetAnchor left = widget.left;
                    // The widget walked first takes the left bound with paddingLeft; the one
                    // walked last takes the right bound with paddingRight.
                    if (i == 0) {
                        widget.connectAnchor(left, this.leftAnchor, this.paddingLeft);
                    }
                    // Chain style and bias go on the widget at stored index 0. The run with
                    // firstIndex 0 uses the first-row settings, or else the last row uses the
                    // last-row settings, when those are not -1. Reversed flips the bias, so 0.3
                    // becomes 0.7.
                    if (index == 0) {
                        int style = this.layout.horizontalStyle;
                        float bias = reversed ? 1.0f - this.layout.horizontalBias : this.layout.horizontalBias;
                        if (this.firstIndex == 0 && this.layout.firstHorizontalStyle != -1) {
                            style = this.layout.firstHorizontalStyle;
                            bias = reversed ? 1.0f - this.layout.firstHorizontalBias : this.layout.firstHorizontalBias;
                        } else if (isLastRow && this.layout.lastHorizontalStyle != -1) {
                            style = this.layout.lastHorizontalStyle;
                            bias = reversed ? 1.0f - this.layout.lastHorizontalBias : this.layout.lastHorizontalBias;
                        }
                        widget.horizontalChainStyle = style;
                        widget.horizontalBias = bias;
                    }
                    if (i == count - 1) {
                        widget.connectAnchor(widget.right, this.rightAnchor, this.paddingRight);
                    }
                    // Neighbours are linked both ways: this left to the previous right with
                    // horizontalGap, and the previous right back to this left with 0.
                    if (previous != null) {
                        WidgetAnchor previousRight = previous.right;
                        left.connect(previousRight, this.layout.horizontalGap);
                        // goneMargin holds the margin used when a neighbour is gone: the first
                        // visible widget's left gets paddingLeft, and at the widget just after the
                        // last visible one, the previous widget's right gets paddingRight.
                        if (i == firstVisible) {
                            int margin = this.paddingLeft;
                            if (left.isConnected()) {
                                left.goneMargin = margin;
                            }
                        }
                        previousRight.connect(left, 0);
                        if (i == lastVisible + 1) {
                            int margin = this.paddingRight;
                            if (previousRight.isConnected()) {
                                previousRight.goneMargin = margin;
                            }
                        }
                    }
                    // Cross-axis alignment for every widget but the tallest: baseline to the
                    // target when both have one; otherwise align 0 ties tops to the tallest, 1
                    // ties bottoms, and other values tie top and bottom to the tallest, or to the
                    // run's bounds with padding when the layout has a single row.
                    if (widget != biggest) {
                        int align = this.layout.verticalAlign;
                        if (align == 3 && baselineTarget.hasBaseline && widget != baselineTarget && widget.hasBaseline) {
                            widget.baseline.connect(baselineTarget.baseline, 0);
                        } else if (align != 0) {
                            if (align != 1) {
                                if (singleRow) {
                                    top.connect(this.topAnchor, this.paddingTop);
                                    bottom.connect(this.bottomAnchor, this.paddingBottom);
                                } else {
                                    top.connect(biggestTop, 0);
                                    bottom.connect(biggestBottom, 0);
                                }
                            } else {
                                bottom.connect(biggestBottom, 0);
                            }
                        } else {
                            top.connect(biggestTop, 0);
                        }
                    }
                    previous = widget;
                }
            } else {
                // The widest widget takes the layout's horizontal chain style and is bound left
                // and right, with horizontalGap added after the first column. When reversed, its
                // right goes to rightAnchor and the previous column links through rightAnchor's
                // owner instead of leftAnchor's.
                LayoutWidget biggest = this.anchorWidget;
                biggest.horizontalChainStyle = this.layout.horizontalStyle;
                WidgetAnchor biggestLeft = biggest.left;
                WidgetAnchor biggestRight = biggest.right;
                int leftMargin = this.paddingLeft;
                if (rowIndex > 0) {
                    leftMargin += this.layout.horizontalGap;
                }
                if (reversed) {
                    biggestRight.connect(this.rightAnchor, leftMargin);
                    if (isLastRow) {
                        biggestLeft.connect(this.leftAnchor, this.paddingRight);
                    }
                    if (rowIndex > 0) {
                        this.rightAnchor.owner.left.connect(biggestRight, 0);
                    }
                } else {
                    biggestLeft.connect(this.leftAnchor, leftMargin);
                    if (isLastRow) {
                        biggestRight.connect(this.rightAnchor, this.paddingRight);
                    }
                    if (rowIndex > 0) {
                        this.leftAnchor.owner.right.connect(biggestLeft, 0);
                    }
                }
                LayoutWidget previous = null;
                // This walk always uses stored order; the first widget takes the top bound and the
                // chain head's vertical style and bias, chosen like the horizontal case but never
                // flipped.
                for (int i = 0; i < count; ++i) {
                    if (this.firstIndex + i >= layout.widgetCount) return;
                    LayoutWidget widget = layout.widgets[this.firstIndex + i];
                    if (widget == null) continue;
                    WidgetAnchor top = widget.top;
                    WidgetAnchor right = widget.right;
                    WidgetAnchor left = widget.left;
                    if (i == 0) {
                        widget.connectAnchor(top, this.topAnchor, this.paddingTop);
                        int style = this.layout.verticalStyle;
                        float bias = this.layout.verticalBias;
                        if (this.firstIndex == 0 && this.layout.firstVerticalStyle != -1) {
                            bias = this.layout.firstVerticalBias;
                            style = this.layout.firstVerticalStyle;
                        } else if (isLastRow && this.layout.lastVerticalStyle != -1) {
                            bias = this.layout.lastVerticalBias;
                            style = this.layout.lastVerticalStyle;
                        }
                        widget.verticalChainStyle = style;
                        widget.verticalBias = bias;
                    }
                    if (i == count - 1) {
                        widget.connectAnchor(widget.bottom, this.bottomAnchor, this.paddingBottom);
                    }
                    // Same two-way linking and goneMargin rules as the horizontal chain, using
                    // verticalGap, paddingTop and paddingBottom.
                    if (previous != null) {
                        WidgetAnchor previousBottom = previous.bottom;
                        top.connect(previousBottom, this.layout.verticalGap);
                        if (i == firstVisible) {
                            int margin = this.paddingTop;
                            if (top.isConnected()) {
                                top.goneMargin = margin;
                            }
                        }
                        previousBottom.connect(top, 0);
                        if (i == lastVisible + 1) {
                            int margin = this.paddingBottom;
                            if (previousBottom.isConnected()) {
                                previousBottom.goneMargin = margin;
                            }
                        }
                    }
                    if (widget != biggest) {
                        // Reversed swaps align 0 and 1: 0 ties rights to the widest widget, 1 ties
                        // lefts and 2 ties both. Not reversed, 0 ties lefts, 1 ties rights, and 2
                        // ties both to the widest widget, or to the run's bounds with padding in a
                        // single-column layout.
                        if (reversed) {
                            int align = this.layout.horizontalAlign;
                            if (align != 0) {
                                if (align != 1) {
                                    if (align == 2) {
                                        left.connect(biggestLeft, 0);
                                        right.connect(biggestRight, 0);
                                    }
                                } else {
                                    left.connect(biggestLeft, 0);
                                }
                            } else {
                                right.connect(biggestRight, 0);
                            }
                        } else {
                            int align = this.layout.horizontalAlign;
                            if (align != 0) {
                                if (align != 1) {
                                    if (align == 2) {
                                        if (singleRow) {
                                            left.connect(this.leftAnchor, this.paddingLeft);
                                            right.connect(this.rightAnchor, this.paddingRight);
                                        } else {
                                            left.connect(biggestLeft, 0);
                                            right.connect(biggestRight, 0);
                                        }
                                    }
                                } else {
                                    right.connect(biggestRight, 0);
                                }
                            } else {
                                left.connect(biggestLeft, 0);
                            }
                        }
                    }
                    previous = widget;
                }
            }
            return;
        }
    }

    /**
     * A vertical run drops the gap added after its last widget; for a horizontal run totalHeight
     * is already the tallest height. Example: heights 20 and 30 with gap 8 total 58 and report 50.
     */
    public final int getVerticalSize() {
        if (this.orientation == 1) {
            return this.totalHeight - this.layout.verticalGap;
        }
        return this.totalHeight;
    }

    /**
     * Same for width: horizontal widths 40 and 60 with gap 8 total 116 and report 108.
     */
    public final int getHorizontalSize() {
        if (this.orientation == 0) {
            return this.totalWidth - this.layout.horizontalGap;
        }
        return this.totalWidth;
    }

    /**
     * Gives each behaviour-3 widget an equal main-axis share of available, then rebuilds totals
     * and the anchor widget from the new sizes. Integer division drops the remainder: 301 across 2
     * widgets gives 150 each. With no such widgets nothing changes.
     */
    public final void recalculateSizes(int available) {
        if (this.matchConstraintCount == 0) return;
        int count = this.count;
        int share = available / this.matchConstraintCount;
        int index = 0;
        FlowLayoutWidget layout;
        while (index < count) {
            layout = this.layout;
            if (this.firstIndex + index >= layout.widgetCount) break;
            LayoutWidget widget = layout.widgets[this.firstIndex + index];
            if (this.orientation == 0) {
                // Only widgets whose matchDefaultWidth is 0 are re-measured, with behaviour 1 and
                // the share on the main axis while keeping their current cross-axis size.
                if (widget != null && widget.dimensionBehaviour[0] == 3 && widget.matchDefaultWidth == 0) {
                    layout.measureWidget(1, share, widget.dimensionBehaviour[1], widget.getHeight(), widget);
                }
            } else if (widget != null && widget.dimensionBehaviour[1] == 3 && widget.matchDefaultHeight == 0) {
                layout.measureWidget(widget.dimensionBehaviour[0], widget.getWidth(), 1, share, widget);
            }
            ++index;
        }
        // Totals are cleared and re-summed as addWidget does, except that a horizontal run reads
        // each widget's own width instead of asking the layout.
        this.totalHeight = 0;
        this.totalWidth = 0;
        this.anchorWidget = null;
        this.maxSize = 0;
        count = this.count;
        index = 0;
        while (index < count) {
            layout = this.layout;
            if (this.firstIndex + index >= layout.widgetCount) return;
            LayoutWidget widget = layout.widgets[this.firstIndex + index];
            if (this.orientation == 0) {
                int width = widget.getWidth();
                int gap = layout.horizontalGap;
                int margin = widget.visibility == 8 ? 0 : gap;
                this.totalWidth = this.totalWidth + (width + margin);
                int height = layout.getWidgetHeight(widget, this.measureSpec);
                if (this.anchorWidget == null || this.maxSize < height) {
                    this.anchorWidget = widget;
                    this.maxSize = height;
                    this.totalHeight = height;
                }
            } else {
                int width = layout.getWidgetWidth(widget, this.measureSpec);
                int height = layout.getWidgetHeight(widget, this.measureSpec);
                int totalHeight = this.totalHeight;
                int gap = layout.verticalGap;
                int margin = widget.visibility == 8 ? 0 : gap;
                this.totalHeight = totalHeight + (height + margin);
                if (this.anchorWidget == null || this.maxSize < width) {
                    this.anchorWidget = widget;
                    this.maxSize = width;
                    this.totalWidth = width;
                }
            }
            ++index;
        }
        return;
    }

    /**
     * Re-targets the run to new bounds, padding, orientation and spec; count, firstIndex, totals
     * and anchorWidget keep their current values.
     */
    public final void reset(int orientation, WidgetAnchor left, WidgetAnchor top, WidgetAnchor right,
            WidgetAnchor bottom, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
            int measureSpec) {
        this.orientation = orientation;
        this.leftAnchor = left;
        this.topAnchor = top;
        this.rightAnchor = right;
        this.bottomAnchor = bottom;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.measureSpec = measureSpec;
    }
}
