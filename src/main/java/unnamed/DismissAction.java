package unnamed;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog (the Cancel of the rename and rating dialogs). */
public final class DismissAction implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
