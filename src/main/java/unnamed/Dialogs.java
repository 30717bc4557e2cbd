/*
 * Builds and shows AlertDialogs with a negative and a positive button. The short overload supplies
 * the platform's Cancel and OK labels and delegates to the full one.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** A question with two answers (the one-time move of the downloaded songs). */
public final class Dialogs {
    private Dialogs() {
    }

    /**
     * Shown at once and returned so the caller can dismiss it; cancelable false stops Back and
     * outside taps from closing it.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, boolean cancelable, String message,
                                                String negative, String positive,
                                                DialogInterface.OnClickListener negativeListener,
                                                DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener)
                .show();
    }

    /** A question with Cancel and OK; listener hears OK. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener listener) {
        // A null Cancel listener still closes the dialog, because AlertDialog dismisses itself
        // after any button click.
        return showConfirmDialog(context, title, true, message, context.getString(android.R.string.cancel),
                context.getString(android.R.string.ok), null, listener);
    }
}
