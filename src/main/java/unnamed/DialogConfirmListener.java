/*
 * Handles Cancel on a PlaylistContentFragment question; kind does not change what a click does.
 */
package unnamed;

import android.content.DialogInterface;

/** Cancel of PlaylistContentFragment's questions (0 taking songs out, 1 deleting them): leaves select mode. */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final PlaylistContentFragment fragment;
    public final int kind;

    public DialogConfirmListener(PlaylistContentFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing when select mode is already off.
        if (fragment.visible) {
            fragment.visible = false;
            fragment.setRefreshEnabled(false);
        }
    }
}
