package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The app's own dialogs (progress, choices) with the content each builder gives it. */
public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
