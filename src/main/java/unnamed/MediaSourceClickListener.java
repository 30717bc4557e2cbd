/*
 * Handles the media-source screen's two clicks by kind. A removal shows a progress dialog, stored
 * on the activity, and then hands the sources to the shared view model; any other kind navigates
 * back.
 */
package unnamed;

import android.view.View;

import com.velveza.aimusics.R;
import com.velveza.aimusics.home.mediasource.MediaSourceActivity;

/** Clicks of the media-source screen: 0 removes the checked sources, 1 the toolbar's navigation. */
public final class MediaSourceClickListener implements View.OnClickListener {
    public final MediaSourceActivity activity;
    public final int kind;

    public MediaSourceClickListener(MediaSourceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MediaSourceActivity activity = this.activity;
        if (kind == 0) {
            activity.progressDialog = DialogHelper.showProgressDialog(activity, activity.getString(R.string.msg_in_progress));
            activity.sharedViewModel.deleteSources(activity.mediaSources);
            return;
        }
        // Any kind other than 0 goes through the back dispatcher, so registered back callbacks run
        // before the default back action.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
