/*
 * Keeps a badge aligned with a view of a navigation bar item. On every layout change it sizes the
 * item's badge to that view's drawing rectangle and attaches the badge to it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.google.android.material.navigation.NavigationBarItemView;

public final class BadgeLayoutListener implements View.OnLayoutChangeListener {

    public final NavigationBarItemView itemView;

    public BadgeLayoutListener(NavigationBarItemView view) {
        this.itemView = view;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        NavigationBarItemView navigationBarItemView = this.itemView;
        // The item's field w is the view whose bounds the badge follows.
        View anchor = navigationBarItemView.w;
        // Zero is View.VISIBLE, so nothing is done while the view is invisible or gone.
        if (anchor.getVisibility() != 0) {
            return;
        }
        // An item without a badge in field O needs no work.
        BadgeIndicator badge = navigationBarItemView.O;
        if (badge == null) {
            return;
        }
        Rect rect = new Rect();
        // getDrawingRect gives the view's own coordinates, offset by its scroll, so the badge
        // bounds are in that view's space.
        anchor.getDrawingRect(rect);
        badge.setBounds(rect);
        badge.attachTo(anchor, null);
    }
}
