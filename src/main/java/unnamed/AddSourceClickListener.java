/*
 * Clicks either hand back to the screen's back handling or start adding the checked folders. For
 * an add, the progress dialog shown here stays up until one of AddSourceObserver's callbacks
 * dismisses it, when the subfolders, the added folders or an error come back.
 */
package unnamed;

import android.view.View;

import com.velveza.aimusics.R;
import com.velveza.aimusics.home.mediasource.AddSourceActivity;

/** Clicks of the add-source screen: 0 the toolbar's back arrow, 1 adds the checked folders. */
public final class AddSourceClickListener implements View.OnClickListener {
    public final AddSourceActivity activity;
    public final int kind;

    public AddSourceClickListener(AddSourceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AddSourceActivity activity = this.activity;
        if (kind == 0) {
            // Going through the dispatcher runs any enabled back callbacks before the default back
            // action.
            activity.getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        // With nothing checked, the click does nothing: no dialog and no request.
        if (activity.selectedFolders == null || activity.selectedFolders.isEmpty()) {
            return;
        }
        // Stored on the activity so the observer can find and dismiss it.
        activity.progressDialog = DialogHelper.showProgressDialog(activity, activity.getString(R.string.msg_in_progress));
        activity.viewModel.addSources(activity.selectedFolders);
    }
}
