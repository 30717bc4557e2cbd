package unnamed;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog (the message's OK, a confirmation's Cancel). */
public final class DialogClickAction implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
