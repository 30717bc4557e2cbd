package unnamed;

import android.content.DialogInterface;

/** A permission dialog left with the back key or a tap outside: as "Not now". */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionCallback callback;
    public final int kind;

    public DialogCancelListener(PermissionCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onPermissionResult(1);
    }
}
