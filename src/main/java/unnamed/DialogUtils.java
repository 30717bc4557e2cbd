package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aimusics.R;

/** The app's message and progress dialogs. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** A message with one OK button that runs listener; the dialog cannot be cancelled. */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    /** A progress dialog with message, shown at once (the settings while they load). */
    public static LoadingDialog showProgress(Context context, String message) {
        return DialogHelper.showProgressDialog(context, message);
    }

    /** A message with one OK button that runs listener (the login screen's failures). */
    public static AlertDialog showMessageDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, listener);
    }

    /** A progress dialog with message, for the caller to show; Back cancels it through cancelListener. */
    public static LoadingDialog createLoadingDialog(Context context, String message, String cancelText,
                                                    DialogInterface.OnClickListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setContentView(R.layout.dialog_progress);
        ((android.widget.TextView) dialog.findViewById(R.id.dialog_progress_message)).setText(message);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(d -> cancelListener.onClick(d, DialogInterface.BUTTON_NEGATIVE));
        return dialog;
    }

    /** A progress dialog with message, for the caller to show; it cannot be cancelled. */
    public static AlertDialog createProgressDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .create();
    }

    /** A question with a Cancel and an OK button (cancelListener / confirmListener), shown. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener cancelListener,
                                                DialogInterface.OnClickListener confirmListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, cancelListener)
                .setPositiveButton(R.string.ok, confirmListener)
                .show();
    }

    /** A question with cancelText and okText buttons, shown; cancelable false keeps Back from closing it. */
    public static AlertDialog showConfirmDialog(Context context, String title, boolean cancelable, String message,
                                                String cancelText, String okText,
                                                DialogInterface.OnClickListener cancelListener,
                                                DialogInterface.OnClickListener confirmListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(cancelable)
                .setMessage(message)
                .setNegativeButton(cancelText, cancelListener)
                .setPositiveButton(okText, confirmListener)
                .show();
    }

    /** A question with a Cancel and an okText button (confirmListener), shown. */
    public static AlertDialog showConfirm(Context context, String title, String message, String okText,
                                          DialogInterface.OnClickListener confirmListener) {
        return showConfirmDialog(context, title, true, message, context.getString(R.string.cancel), okText, null, confirmListener);
    }

    /** A dialog around view with two buttons, for the caller to show. */
    public static AlertDialog createViewDialog(Context context, String title, View view,
                                               String negative, DialogInterface.OnClickListener negativeListener,
                                               String positive, DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener)
                .create();
    }
}
