/*
 * When the popup is dismissed, detaches the stored global layout listener from the anchor's
 * ViewTreeObserver, so the listener no longer fires afterwards.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Popup popup;
    public final LayoutListener layoutListener;

    public PopupDismissListener(Popup popup, LayoutListener layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        Popup owner = this.popup;
        ViewTreeObserver viewTreeObserver = owner.anchor.getViewTreeObserver();
        LayoutListener listener = this.layoutListener;
        // Uses the anchor's current observer; removal is skipped if none is returned.
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(listener);
        }
    }
}
