/*
 * Handles the share-link screen's clicks by the kind fixed for each view. The notice toggle flips
 * the static NotificationState flag, so other screens that read it show the same state.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velveza.aimusics.R;
import com.velveza.aimusics.share.ShareLinkActivity;

/**
 * ShareLinkActivity's clicks: kind 0 the relay notice's expand view, 1 the share image (the link goes
 * to Android's share sheet), 2 the toolbar's back arrow.
 */
public final class ShareLinkClickListener implements View.OnClickListener {
    public final ShareLinkActivity activity;
    public final int kind;

    public ShareLinkClickListener(ShareLinkActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                NotificationState.enabled = !NotificationState.enabled;
                activity.relayNotificationLayout.setActive(NotificationState.enabled);
                return;
            case 1: {
                // With no link yet, the URL is empty and the share image does nothing.
                if (activity.currentUrl.isEmpty()) {
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, activity.currentUrl);
                // The chooser is shown every time, under this title, even if the user has set a
                // default app.
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.title_create_share_link)));
                return;
            }
            // Any other kind, 2 included, closes the screen.
            default:
                activity.finish();
        }
    }
}
