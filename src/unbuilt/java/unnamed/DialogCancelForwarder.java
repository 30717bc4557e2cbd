/*
 * Forwards a dialog cancel to the fragment's onCancel. It passes the fragment's own dialog field,
 * not the DialogInterface received, and does nothing while that field is null.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelForwarder implements DialogInterface.OnCancelListener {
    public final BaseDialogFragment fragment;

    public DialogCancelForwarder(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Dialog dialog = this.fragment.dialog;
        if (dialog != null) {
            this.fragment.onCancel(dialog);
        }
    }
}
