package unnamed;

import android.os.Bundle;
import android.view.View;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;

import java.io.File;
import java.util.Stack;

/**
 * Click listeners of the screens; target's type and kind pick the action. DownloadedFragment: 0 a
 * category tile opens its list, 1 a row's "view all" opens the whole list, 2 the user icon of a
 * logged-in user opens the server dialog (its logout goes to the activity), 3 the user icon while
 * logged out (disabled), 4 the relay notice's expand view.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof DownloadedFragment) {
            DownloadedFragment fragment = (DownloadedFragment) target;
            switch (kind) {
                case 0:
                    openCategory(fragment, view.getId());
                    return;
                case 1: {
                    int id = view.getId();
                    int category = id == R.id.text_view_all_recently_played ? 11 : id == R.id.text_view_all_recently_added ? 12 : 13;
                    open(fragment, new MediaContentFragment(), category, null);
                    return;
                }
                case 2:
                    new SwitchServerDialog(fragment.activity, fragment.activity::handleLogout).show();
                    return;
                case 4:
                    NotificationState.enabled = !NotificationState.enabled;
                    fragment.relayNotificationLayout.setActive(NotificationState.enabled);
                    return;
                default:
                    return;
            }
        }
    }

    private static void openCategory(DownloadedFragment fragment, int id) {
        if (id == R.id.category_playlist) {
            open(fragment, new PlaylistListFragment(), 0, null);
        } else if (id == R.id.category_favorite) {
            open(fragment, new PlaylistContentFragment(), 4, new PlaylistInfoEntity("", "Favorite", "", "", "", 0, ""));
        } else if (id == R.id.category_album) {
            open(fragment, new CategoryListFragment(), 1, null);
        } else if (id == R.id.category_artist) {
            open(fragment, new CategoryListFragment(), 2, null);
        } else if (id == R.id.category_genre) {
            open(fragment, new CategoryListFragment(), 3, null);
        } else if (id == R.id.category_all) {
            open(fragment, new MediaContentFragment(), 14, null);
        } else if (id == R.id.category_folder) {
            // The folder list starts at the music folder; the entry below it is where back leaves.
            String root = AudioUtils.getStoragePath() + File.separator;
            Stack folders = (Stack) PrefsConstants.lazyHolder.getValue();
            folders.clear();
            folders.push("");
            folders.push(root);
            PrefsConstants.cachedValue = root;
            open(fragment, new FolderListFragment(), 0, null);
        }
    }

    /** Opens next for the device's music (kIsNasData false) with group and object as its arguments. */
    private static void open(DownloadedFragment fragment, SongListFragment next, int group, Object object) {
        Bundle arguments = SongListFragment.createArguments(group, object, false);
        arguments.putBoolean("kIsNasData", false);
        next.setArguments(arguments);
        fragment.replaceFragment(next);
    }
}
