/*
 * Builds the folder list's toolbar from the fragment's visible flag: true shows the select-mode
 * menu, false the normal list menu. Sort opens a sort sheet, and select mode sets the flag. Any
 * other action is turned into a number and stored in mPendingAction with an empty mResultSongList,
 * and then the checked folders are loaded.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.velveza.aimusics.R;

import java.util.ArrayList;

/**
 * The folder list's toolbar menu: sort and select mode; in select mode the actions on the checked
 * rows, whose songs (a folder's: every song below it) are collected first and then handed to
 * dispatchSelectedItems with the action.
 */
public final class ObserverKey implements MenuProvider {
    public final FolderListFragment fragment;

    public ObserverKey(FolderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        // Cleared first, so items from the other mode never stay next to the ones inflated now.
        menu.clear();
        if (fragment.visible) {
            inflater.inflate(R.menu.menu_select_mode, menu);
            menu.findItem(R.id.menu_item_remove_from_favorite).setVisible(false);
            menu.findItem(R.id.menu_item_remove_from_playlist).setVisible(false);
            menu.findItem(R.id.menu_item_share).setVisible(false);
            menu.findItem(R.id.menu_item_delete).setVisible(false);
            // Download is offered only when the fragment shows NAS data.
            menu.findItem(R.id.menu_item_download).setVisible(fragment.mIsNasData);
        } else {
            inflater.inflate(R.menu.menu_media_list, menu);
            menu.findItem(R.id.menu_item_add).setVisible(false);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_sort_by) {
            SortSheetFragment sheet = new SortSheetFragment(2);
            sheet.setListener(fragment.folderRefreshListener);
            // The same 2 that picks the sheet's kind is also its fragment tag.
            sheet.show(fragment.getChildFragmentManager(), String.valueOf(2));
            return true;
        }
        if (id == R.id.menu_item_to_select_mode) {
            fragment.visible = true;
            fragment.setRefreshEnabled(true);
            return true;
        }
        // Maps the chosen item to an action number; for example, Add to queue gives 3, Shuffle
        // gives 6, and any other id gives -1.
        int action = id == R.id.menu_item_save_to_playlist ? 0 : id == R.id.menu_item_download ? 1
                : id == R.id.menu_item_play_next ? 2 : id == R.id.menu_item_add_to_queue ? 3
                : id == R.id.menu_item_play_now ? 5 : id == R.id.menu_item_shuffle ? 6 : -1;
        ArrayList selected = fragment.adapter.getSelectedItems();
        // An item that is not mapped returns false, so other handlers can take it; with no row
        // checked, no load starts.
        if (action < 0 || selected.isEmpty()) {
            return false;
        }
        fragment.mPendingAction = action;
        // A new list for each action, so songs from an earlier action are not carried into this
        // one.
        fragment.mResultSongList = new ArrayList();
        fragment.loadFolderContents(selected);
        return true;
    }
}
