/*
 * Mirrors ShareLinkActivity's share state from LiveData values, and every value first closes an
 * open progress dialog. Kind 0 takes a SharelinkEntity or null. Kind 1 takes either an ErrorState,
 * which resets the switch and shows the error, or any other value, which turns sharing off.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.velveza.aimusics.database.bean.SharelinkEntity;
import com.velveza.aimusics.share.ShareLinkActivity;

/**
 * ShareLinkActivity's observers: kind 0 shows the song's link (or that it is not shared), kind 1
 * the view model's state (the song has no link yet, or a request failed).
 */
public final class ServerListObserver implements Observer {
    public final ShareLinkActivity activity;
    public final int kind;

    public ServerListObserver(ShareLinkActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    private void dismissProgress() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onChanged(Object value) {
        dismissProgress();
        if (kind == 0) {
            SharelinkEntity link = (SharelinkEntity) value;
            activity.sharelinkEntity = link;
            // A null link clears the shown URL and hides the link area.
            activity.currentUrl = link == null ? "" : link.getUrl();
            activity.linkText.setText(activity.currentUrl);
            activity.shareSwitch.setChecked(link != null);
            activity.sharelinkLayout.setVisibility(link == null ? View.GONE : View.VISIBLE);
            return;
        }
        if (value instanceof ShareLinkCallback.ErrorState) {
            ShareLinkCallback.ErrorState error = (ShareLinkCallback.ErrorState) value;
            // Puts the switch back to whether a link is still held, undoing the toggle that
            // failed.
            activity.shareSwitch.setChecked(activity.sharelinkEntity != null);
            ChangeCounter.showError(activity, error.code, error.message);
            return;
        }
        activity.shareSwitch.setChecked(false);
        activity.sharelinkLayout.setVisibility(View.GONE);
    }
}
