/*
 * Forwards a dialog dismissal to the owning fragment. It uses the fragment's own dialog field
 * rather than the dismissed one, and does nothing when that field is null.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BaseDialogFragment dialogFragment;
    public DialogDismissListener(BaseDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog = dialogFragment.dialog;
        if (dialog != null) {
            dialogFragment.onDismiss(dialog);
        }
    }
}
