package unnamed;

import android.content.DialogInterface;

/** "Not now" on a permission dialog (kind 0 go to settings, kind 1 the rationale): the permission stays denied. */
public final class DialogDeclineListener implements DialogInterface.OnClickListener {
    public final PermissionCallback callback;
    public final int kind;

    public DialogDeclineListener(PermissionCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onPermissionResult(1);
    }
}
