/*
 * Dialog button listener with two modes set by the constructor. Mode 0 holds an EventViewModel
 * weakly, and mode 1 holds a DialogOwner strongly and uses its eventViewModel. Either way a click
 * posts a flag event of true, and which button was pressed is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public DialogClickListener(DialogOwner dialogOwner) {
        this.mode = 1;
        this.target = dialogOwner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                Reference reference = (WeakReference) this.target;
                // The weak reference lets the view model be collected while the dialog is open; a
                // cleared reference makes the click do nothing.
                if (reference.get() != null) {
                    ((EventViewModel) reference.get()).postFlagEvent(true);
                }
                return;
            }
            default:
                ((DialogOwner) this.target).eventViewModel.postFlagEvent(true);
                return;
        }
    }
    public final Object target;
    public final int mode;

    public DialogClickListener(EventViewModel eventViewModel) {
        this.mode = 0;
        this.target = new WeakReference<>(eventViewModel);
    }
}
