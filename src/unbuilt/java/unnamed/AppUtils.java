package unnamed;

import android.content.Context;

/** App-wide helpers. */
public final class AppUtils {
    private AppUtils() {
    }

    public static LoadingDialog showLoadingDialog(Context context, String message) {
        return DialogHelper.showProgressDialog(context, message);
    }
}
