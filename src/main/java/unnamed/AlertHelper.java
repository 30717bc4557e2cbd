package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/** A message the user confirms with OK (the session timeout of BaseActivity). */
public final class AlertHelper {
    private AlertHelper() {
    }

    public static void showMessage(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        DialogUtils.showDialog(context, title, message, listener);
    }
}
