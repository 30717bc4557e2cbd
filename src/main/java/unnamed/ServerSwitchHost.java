package unnamed;

import android.content.Context;

/** The switch-server dialog as its server list's tap listener (QueueItemListener kind 13) sees it. */
public interface ServerSwitchHost {
    Context getContext();

    LogoutListener getLogoutListener();

    void dismiss();
}
