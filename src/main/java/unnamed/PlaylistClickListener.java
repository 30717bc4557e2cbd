package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Clicks of the playlist screens. PlaylistListFragment: 0 the toolbar's back (leaves select mode
 * first), 1 the relay notice. PlaylistContentFragment: 0 the relay notice, 1 the toolbar's back,
 * 2 "add songs": the song picker (SelectedMediaFragment) for this playlist.
 */
public final class PlaylistClickListener implements View.OnClickListener {
    public final SongListFragment fragment;
    public final int kind;

    public PlaylistClickListener(SongListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        boolean relay = fragment instanceof PlaylistListFragment ? kind == 1 : kind == 0;
        if (relay) {
            NotificationState.enabled = !NotificationState.enabled;
            if (fragment instanceof PlaylistListFragment) {
                ((PlaylistListFragment) fragment).relayNotificationLayout.setActive(NotificationState.enabled);
            } else {
                ((PlaylistContentFragment) fragment).relayNotificationLayout.setActive(NotificationState.enabled);
            }
        } else if (kind == 2) {
            PlaylistContentFragment content = (PlaylistContentFragment) fragment;
            Bundle arguments = SongListFragment.createArguments(0, null, false);
            arguments.putString("kKeyword", content.playlist.getPlaylistName());
            SelectedMediaFragment picker = new SelectedMediaFragment();
            picker.setArguments(arguments);
            content.replaceFragment(picker);
        } else {
            fragment.popBack();
        }
    }
}
