package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.velveza.aimusics.R;

/** Dialogs of the app's screens. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** Shows and returns a dialog with a spinner and the message, which the back key does not close. */
    public static LoadingDialog showProgressDialog(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.setCancelable(false);
        if (message != null) {
            ((TextView) dialog.findViewById(R.id.dialog_progress_message)).setText(message);
        }
        dialog.show();
        return dialog;
    }

    /** A message with one button, labelled button, that runs listener. */
    public static androidx.appcompat.app.AlertDialog showMessage(Context context, String title, String message, String button,
                                                                 android.content.DialogInterface.OnClickListener listener) {
        return new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .show();
    }
}
