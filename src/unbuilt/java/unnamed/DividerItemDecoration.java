/*
 * Draws a divider drawable between RecyclerView children and reserves room for it. The constructor
 * reads the listDivider drawable from the context's theme and accepts only orientation 0 or 1. g
 * paints the dividers and f sets each child's inset. Orientation 1 puts a full-width strip under
 * each child; orientation 0 puts a full-height bar at each child's right edge. With no drawable, g
 * draws nothing and f reserves no space.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends androidx.recyclerview.widget.h{
    public static final int[] ATTRS = {android.R.attr.listDivider};
    public final Rect bounds = new Rect();
    public final int orientation;

    public final Drawable divider;

    public DividerItemDecoration(Context context, int i) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = obtainStyledAttributes.getDrawable(0);
        if (this.divider == null) {
            // A missing drawable is not fatal: it is only logged, and the decoration then has no
            // visible effect.
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        obtainStyledAttributes.recycle();
        // Validation comes after recycle, so the TypedArray is recycled even when the constructor
        // throws.
        if (i != 0 && i != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = i;
    }

    @Override
    public final void g(Canvas canvas, RecyclerView recyclerView) {
        int i;
        if (recyclerView.getLayoutManager() != null) {
            int paddingLeft;
            int paddingTop;
            int i2;
            int i3;
            if (this.divider != null) {
                if (this.orientation == 1) {
                    // save and restore bracket the clip so it does not affect later drawing on
                    // this canvas.
                    canvas.save();
                    // With clipToPadding, dividers span only the padded area. Example: width 1080
                    // with left and right padding 16 draws from x=16 to x=1064. Without it, they
                    // span 0 to 1080.
                    if (recyclerView.getClipToPadding()) {
                        paddingLeft = recyclerView.getPaddingLeft();
                        i = recyclerView.getWidth() - recyclerView.getPaddingRight();
                        canvas.clipRect(paddingLeft, recyclerView.getPaddingTop(), i, recyclerView.getHeight() - recyclerView.getPaddingBottom());
                    } else {
                        i = recyclerView.getWidth();
                        paddingLeft = 0;
                    }
                    for (int i4 = 0; i4 < recyclerView.getChildCount(); i4++) {
                        View childAt = recyclerView.getChildAt(i4);
                        RecyclerView.O(childAt, this.bounds);
                        // The divider's bottom edge is bounds.bottom plus the rounded
                        // translationY, so it moves with a translated child. Example: bottom 200,
                        // translationY 0.6 and intrinsic height 2 give a strip from 199 to 201.
                        int round = Math.round(childAt.getTranslationY()) + this.bounds.bottom;
                        this.divider.setBounds(paddingLeft, round - this.divider.getIntrinsicHeight(), i, round);
                        this.divider.draw(canvas);
                    }
                    canvas.restore();
                    return;
                }
                canvas.save();
                if (recyclerView.getClipToPadding()) {
                    paddingTop = recyclerView.getPaddingTop();
                    int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                    canvas.clipRect(recyclerView.getPaddingLeft(), paddingTop, recyclerView.getWidth() - recyclerView.getPaddingRight(), height);
                    i2 = height;
                    i3 = 0;
                } else {
                    paddingTop = 0;
                    i2 = recyclerView.getHeight();
                    i3 = 0;
                }
                for (int i5 = i3; i5 < recyclerView.getChildCount(); i5++) {
                    View childAt2 = recyclerView.getChildAt(i5);
                    recyclerView.getLayoutManager().A(childAt2, this.bounds);
                    // Same placement on the horizontal axis: the bar ends at bounds.right plus the
                    // rounded translationX and is intrinsic width wide.
                    int round2 = Math.round(childAt2.getTranslationX()) + this.bounds.right;
                    this.divider.setBounds(round2 - this.divider.getIntrinsicWidth(), paddingTop, round2, i2);
                    this.divider.draw(canvas);
                }
                canvas.restore();
            }
        }
    }
    @Override
    public final void f(Rect rect, View view, RecyclerView recyclerView, ListState state) {

        Drawable drawable = this.divider;
        // The inset matches what g draws: intrinsic height at the bottom for orientation 1,
        // intrinsic width at the right otherwise.
        if (drawable == null) {

            rect.set(0, 0, 0, 0);
        } else if (this.orientation == 1) {
            rect.set(0, 0, 0, drawable.getIntrinsicHeight());
        } else {
            rect.set(0, 0, drawable.getIntrinsicWidth(), 0);
        }
    }
}
