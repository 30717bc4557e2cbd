package unnamed;

import android.app.Activity;

/** The activity a dialog's buttons act on. */
public final class ActivityDialogHost {
    public final Activity activity;

    public ActivityDialogHost(Activity activity) {
        this.activity = activity;
    }
}
