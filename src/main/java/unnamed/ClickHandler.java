/*
 * Opens the share link screen for the first song in the share sheet's list, then closes the sheet;
 * onClick never looks at kind.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velveza.aimusics.share.ShareLinkActivity;

/** The share sheet's "share link" row (kind 19): the first song's share link screen opens. */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final ShareSheetDialog dialog;

    public ClickHandler(int kind, ShareSheetDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With an empty list there is nothing to share, and the sheet stays open.
        if (dialog.audioList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(dialog.requireContext(), ShareLinkActivity.class);
        // The cast means the list's element must be Serializable.
        intent.putExtra("media_id", (java.io.Serializable) dialog.audioList.get(0));
        dialog.startActivity(intent);
        dialog.dismiss();
    }
}
