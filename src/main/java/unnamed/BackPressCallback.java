package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.home.mediasource.AddSourceActivity;
import com.velveza.aimusics.home.mediasource.MediaSourceActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;

/** The back key of the app's screens; kind picks the screen target is. */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressCallback(int kind, Object target) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0: {
                // The add-source screen goes up one folder, and leaves from the shared folders.
                AddSourceActivity activity = (AddSourceActivity) target;
                if (activity.pathStack != null && !activity.pathStack.isEmpty()) {
                    activity.pathStack.pop();
                    String parent = activity.pathStack.isEmpty() ? "" : (String) activity.pathStack.peek();
                    activity.progressDialog = DialogHelper.showProgressDialog(activity, activity.getString(com.velveza.aimusics.R.string.msg_in_progress));
                    activity.viewModel.load("share", parent);
                    return;
                }
                activity.finish();
                return;
            }
            case 8: {
                // Back leaves the selection mode first.
                MediaSourceActivity activity = (MediaSourceActivity) target;
                if (activity.selectionMode) {
                    activity.setSelectionMode(false);
                    return;
                }
                activity.finish();
                return;
            }
            case 4: {
                // The passcode screen: leaving reports failure, like its toolbar's back arrow.
                LockedEditActivity.finishWithResult((LockedEditActivity) target, false);
                return;
            }
            case 7: {
                // The main screen goes back through the screens pushed on a tab; on a tab's
                // first screen it goes to the background, and the music plays on.
                MainActivity activity = (MainActivity) target;
                if (activity.fragmentManager.getBackStackEntryCount() > 0) {
                    activity.fragmentManager.popBackStackImmediate();
                    activity.currentFragment = activity.fragmentManager.findFragmentById(com.velveza.aimusics.R.id.main_fragment);
                    activity.applyPlayerInsets();
                    return;
                }
                activity.moveTaskToBack(true);
                return;
            }
            case 12:
                // The task monitor closes.
                ((android.app.Activity) target).finish();
                return;
            default:
                return;
        }
    }
}
