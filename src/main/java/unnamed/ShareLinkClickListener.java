package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velveza.aimusics.R;
import com.velveza.aimusics.share.ShareLinkActivity;

/**
 * ShareLinkActivity's clicks: kind 0 the relay notice's expand view, 1 the share image (the link is
 * copied to the clipboard), 2 the toolbar's back arrow.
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
                if (activity.currentUrl.isEmpty()) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.title_create_share_link), activity.currentUrl));
                Toast.makeText(activity, R.string.msg_link_copied, Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                activity.finish();
        }
    }
}
