/*
 * A single observer class serves three of MediaSourceActivity's LiveData streams, and kind picks
 * the branch. Each branch either writes into the activity's fields and adapter or asks the
 * activity's mediaSourceViewModel to refresh.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.velveza.aimusics.home.bean.MediaSourceModel;
import com.velveza.aimusics.home.mediasource.MediaSourceActivity;

import java.util.ArrayList;

/**
 * The media-source screen's observers: 0 the sources (a list, or a RequestError), 1 a finished
 * removal ("del_lib"), 2 a failed removal (RequestError).
 */
public final class MediaSourceObserver implements Observer {
    public final MediaSourceActivity activity;
    public final int kind;

    public MediaSourceObserver(MediaSourceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        MediaSourceActivity activity = this.activity;
        // Kind 0 and kind 2 close the progress dialog, but kind 1 leaves it showing because that
        // branch only starts a refresh. The null and isShowing checks let this run when no dialog
        // was ever opened.
        if (kind != 1 && activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (kind) {
            case 0: {
                if (value instanceof RequestError) {
                    RequestError error = (RequestError) value;
                    DialogUtils.showDialog(activity, String.valueOf(error.code), error.message, new DialogClickAction(0));
                    return;
                }
                // The list is copied so that the placeholder appended next never lands in the list
                // the view model posted.
                activity.mediaSources = new ArrayList((ArrayList) value);
                // The last row, a placeholder, opens the add-source screen.
                if (!activity.selectionMode) {
                    activity.mediaSources.add(new MediaSourceModel());
                }
                activity.adapter.setItems(activity.mediaSources);
                return;
            }
            case 1: {
                // Selection mode is left first so that the refreshed list gets its add placeholder
                // again in case 0.
                if (activity.selectionMode) {
                    activity.setSelectionMode(false);
                }
                activity.mediaSourceViewModel.refresh();
                return;
            }
            // Every kind other than 0 and 1 ends up here and casts value to RequestError without a
            // check. The list is refreshed after the dialog so that it shows what the failed
            // removal left.
            default: {
                RequestError error = (RequestError) value;
                DialogUtils.showDialog(activity, String.valueOf(error.code), error.message, new DialogClickAction(0));
                activity.mediaSourceViewModel.refresh();
            }
        }
    }
}
