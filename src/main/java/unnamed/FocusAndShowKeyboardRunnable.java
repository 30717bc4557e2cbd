/*
 * Focuses a view, then posts a second instance to the view's message queue, and that instance asks
 * the input method manager to show the soft keyboard for the view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusAndShowKeyboardRunnable implements Runnable {
    public final int mode;
    public final View view;

    public FocusAndShowKeyboardRunnable(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                View view = this.view;
                view.requestFocus();
                view.post(new FocusAndShowKeyboardRunnable(view, 1));
                return;
            default:
                View v = this.view;
                // Flag 1 is SHOW_IMPLICIT; any mode other than 0 shows the keyboard directly
                // without requesting focus.
                v.getContext().getSystemService(InputMethodManager.class).showSoftInput(v, 1);
                return;
        }
    }
}
