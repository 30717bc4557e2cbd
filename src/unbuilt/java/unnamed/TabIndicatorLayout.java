/*
 * Lays out a TabLayout's tabs in a row and draws the indicator drawable kept in the tab layout's x
 * behind them. On layout, the indicator snaps to the position recorded in j, or a running
 * animation is retargeted. animateIndicatorTo either starts a ValueAnimator whose update listener
 * moves the indicator between two tab views, or swaps the listener on the existing animator. draw
 * places the drawable vertically according to J, and onMeasure can give all tabs an equal width or
 * fall back by changing H.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.WeakHashMap;

public final class TabIndicatorLayout extends LinearLayout {
    public static final int INITIAL_POSITION = 0;
    /**
     * Stays null until the first animated move; onLayout checks it before use.
     */
    public ValueAnimator indicatorAnimator;
    public final TabLayout tabLayout;

    public TabIndicatorLayout(TabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
        // Without this, the ViewGroup would skip its own drawing, and the indicator is painted in
        // draw.
        setWillNotDraw(false);
    }

    public final void snapIndicatorToTab(int position) {
        TabLayout tabLayout = this.tabLayout;
        // Returns early when d0 is nonzero and the bounds are not both at the -1 marker set by
        // updateIndicatorPosition, leaving an already placed indicator as it is.
        if (tabLayout.d0 != 0 && (tabLayout.getTabSelectedIndicator().getBounds().left != -1 || tabLayout.getTabSelectedIndicator().getBounds().right != -1)) {
            return;
        }
        View childAt = getChildAt(position);
        Drawable drawable = tabLayout.x;
        // Only the left and right edges come from the tab's rectangle; top and bottom are kept.
        RectF tabBounds = com.google.android.material.tabs.a.a(tabLayout, childAt);
        drawable.setBounds((int) tabBounds.left, drawable.getBounds().top, (int) tabBounds.right, drawable.getBounds().bottom);
        // Records the position in j, which animateIndicatorTo and onLayout compare against.
        tabLayout.j = position;
    }

    public final void setIndicatorHeight(int height) {
        TabLayout tabLayout = this.tabLayout;
        Rect bounds = tabLayout.x.getBounds();
        // Top is reset to 0 and bottom to the given height; draw later repositions the drawable
        // vertically.
        tabLayout.x.setBounds(bounds.left, 0, bounds.right, height);
        requestLayout();
    }

    public final void updateIndicatorPosition(View from, View to, float fraction) {
        TabLayout tabLayout = this.tabLayout;
        // Without a measured source view, left and right are set to -1, which snapIndicatorToTab
        // treats as not yet placed.
        if (from != null && from.getWidth() > 0) {
            tabLayout.Q.b(tabLayout, from, to, fraction, tabLayout.x);
        } else {
            Drawable drawable = tabLayout.x;
            drawable.setBounds(-1, drawable.getBounds().top, -1, tabLayout.x.getBounds().bottom);
        }
        WeakHashMap viewCache = ViewCompatHelper.viewCache;
        // Schedules a redraw on the next animation frame so draw picks up the new bounds.
        postInvalidateOnAnimation();
    }

    public final void animateIndicatorTo(int position, int duration, boolean animate) {
        TabLayout tabLayout = this.tabLayout;
        // Asking for the position already stored in j does nothing.
        if (tabLayout.j == position) {
            return;
        }
        View childAt = getChildAt(tabLayout.getSelectedTabPosition());
        View childAt2 = getChildAt(position);
        // If no child exists at the target position, the indicator snaps to the selected tab
        // instead, and j is not set to the target.
        if (childAt2 == null) {
            snapIndicatorToTab(tabLayout.getSelectedTabPosition());
            return;
        }
        tabLayout.j = position;
        IndicatorUpdateListener updateListener = new IndicatorUpdateListener(this, childAt, childAt2);
        // When animate is false, no animator is created; the animator from an earlier call keeps
        // running with only its update listener replaced, so it heads for the new pair of views.
        if (animate) {
            ValueAnimator valueAnimator = new ValueAnimator();
            this.indicatorAnimator = valueAnimator;
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(duration);
            valueAnimator.setFloatValues(0.0f, 1.0f);
            valueAnimator.addUpdateListener(updateListener);
            valueAnimator.start();
            return;
        }
        this.indicatorAnimator.removeAllUpdateListeners();
        this.indicatorAnimator.addUpdateListener(updateListener);
    }

    @Override // android.view.View
    public final void draw(Canvas canvas) {
        TabLayout tabLayout = this.tabLayout;
        // A negative bounds height falls back to the drawable's intrinsic height.
        int height = tabLayout.x.getBounds().height();
        if (height < 0) {
            height = tabLayout.x.getIntrinsicHeight();
        }
        // Gravity 0 puts the bar at the bottom edge, and 1 centres it; for example, a view height
        // of 48 with a bar of 4 gives top 22 and bottom 26. Gravity 2 keeps top at 0 and bottom at
        // the bar height, 3 stretches the bar over the full height, and any other value makes it
        // empty.
        int gravity = tabLayout.J;
        int top = 0;
        if (gravity != 0) {
            if (gravity != 1) {
                if (gravity != 2) {
                    if (gravity != 3) {
                        height = 0;
                    } else {
                        height = getHeight();
                    }
                }
            } else {
                top = (getHeight() - height) / 2;
                height = (getHeight() + height) / 2;
            }
        } else {
            top = getHeight() - height;
            height = getHeight();
        }
        // The indicator is drawn only when it has a positive width, so the -1 marker bounds draw
        // nothing.
        if (tabLayout.x.getBounds().width() > 0) {
            Rect bounds = tabLayout.x.getBounds();
            tabLayout.x.setBounds(bounds.left, top, bounds.right, height);
            tabLayout.x.draw(canvas);
        }
        // Children are drawn after the indicator, so they appear on top of it.
        super.draw(canvas);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ValueAnimator valueAnimator = this.indicatorAnimator;
        TabLayout tabLayout = this.tabLayout;
        // While an animation runs, layout retargets it to the selected tab with duration -1 and no
        // new animator, instead of snapping.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            animateIndicatorTo(tabLayout.getSelectedTabPosition(), -1, false);
            return;
        }
        // A j of -1 is replaced by the selected position before snapping.
        if (tabLayout.j == -1) {
            tabLayout.j = tabLayout.getSelectedTabPosition();
        }
        snapIndicatorToTab(tabLayout.j);
    }

    @Override // android.widget.LinearLayout, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Continues only when the width mode equals 1073741824, the exact MeasureSpec mode.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != 1073741824) {
            return;
        }
        TabLayout tabLayout = this.tabLayout;
        int mode = tabLayout.H;
        // Continues only when H is 1 or K is 2.
        if (mode != 1 && tabLayout.K != 2) {
            return;
        }
        int childCount = getChildCount();
        int largestTabWidth = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            // Only visible children (visibility 0) set the widest width, but every child counts in
            // childCount.
            if (childAt.getVisibility() == 0) {
                largestTabWidth = Math.max(largestTabWidth, childAt.getMeasuredWidth());
            }
        }
        if (largestTabWidth <= 0) {
            return;
        }
        boolean remeasure = true;
        // If every tab at the widest width fits within the measured width minus 16 dp on each
        // side, each tab gets that width and zero weight; for example, 4 tabs of 80 px fit a 400
        // px row when 16 dp is 32 px, since 320 ≤ 336. Otherwise H becomes 0 and m(false) runs.
        if (largestTabWidth * childCount <= getMeasuredWidth() - (((int) DisplayUtils.dpToPx(getContext(), 16)) * 2)) {
            boolean changed = false;
            for (int index = 0; index < childCount; index++) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getChildAt(index).getLayoutParams();
                if (layoutParams.width != largestTabWidth || layoutParams.weight != 0.0f) {
                    layoutParams.width = largestTabWidth;
                    layoutParams.weight = 0.0f;
                    changed = true;
                }
            }
            remeasure = changed;
        } else {
            tabLayout.H = 0;
            tabLayout.m(false);
        }
        // Measures a second time only if some layout params changed or the fallback ran.
        if (remeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
