package unnamed;

import android.os.Bundle;
import android.view.View;

import com.velveza.aimusics.R;

import java.util.Stack;

/**
 * NasFragment's click listeners: 0 a category tile opens its NAS list, 1 a row's "view all" opens
 * the whole list, 2 the user icon of a logged-in user opens the server dialog (its logout goes to
 * the activity), 3 the relay notice's expand view.
 */
public final class NasClickListener implements View.OnClickListener {
    public final NasFragment fragment;
    public final int kind;

    public NasClickListener(NasFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                openCategory(view.getId());
                return;
            case 1: {
                int id = view.getId();
                int category = id == R.id.text_view_all_recently_played ? 11 : id == R.id.text_view_all_recently_added ? 12 : 13;
                open(new MediaContentFragment(), category, null);
                return;
            }
            case 2:
                new SwitchServerDialog(fragment.activity, fragment.activity::handleLogout).show();
                return;
            default:
                NotificationState.enabled = !NotificationState.enabled;
                fragment.relayNotificationLayout.setActive(NotificationState.enabled);
        }
    }

    private void openCategory(int id) {
        if (id == R.id.category_playlist) {
            open(new PlaylistListFragment(), 0, null);
        } else if (id == R.id.category_favorite) {
            // No playlist object: the favourites of the signed-in account.
            open(new PlaylistContentFragment(), 4, null);
        } else if (id == R.id.category_album) {
            open(new CategoryListFragment(), 1, null);
        } else if (id == R.id.category_artist) {
            open(new CategoryListFragment(), 2, null);
        } else if (id == R.id.category_genre) {
            open(new CategoryListFragment(), 3, null);
        } else if (id == R.id.category_all) {
            open(new MediaContentFragment(), 14, null);
        } else if (id == R.id.category_folder) {
            // The NAS folder list starts at the media sources (path ""); the entry below it is
            // where back leaves.
            Stack folders = (Stack) PrefsConstants.lazyHolder.getValue();
            folders.clear();
            folders.push("");
            folders.push("");
            PrefsConstants.cachedValue = "";
            open(new FolderListFragment(), 0, null);
        }
    }

    /** Opens next for the NAS's music (kIsNasData true) with group and object as its arguments. */
    private void open(SongListFragment next, int group, Object object) {
        Bundle arguments = SongListFragment.createArguments(group, object, false);
        arguments.putBoolean("kIsNasData", true);
        next.setArguments(arguments);
        fragment.replaceFragment(next);
    }
}
