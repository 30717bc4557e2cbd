/*
 * Handles the folder list's clicks and long presses, branching on kind. A row tap toggles its
 * selection and shows the selected count as the toolbar title, or opens a folder as a new folder
 * list after pushing its path onto the shared path stack, or queues the folder's songs starting at
 * the tapped one.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The folder list's clicks: 0 the toolbar's back arrow, 1 the relay notice's expand view, 2 a row
 * (a folder, id -1, opens as the next list; a song plays the folder's songs from it; in select mode
 * the row is checked or unchecked), 3 a long press starts select mode.
 */
public final class FolderClickListener implements View.OnClickListener, OnItemClickListener, OnItemLongClickListener {
    public final FolderListFragment fragment;
    public final int kind;

    public FolderClickListener(FolderListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.navigateUp();
        } else {
            // NotificationState.enabled is static, so the expanded state outlasts this fragment.
            NotificationState.enabled = !NotificationState.enabled;
            fragment.mRelayNotificationLayout.setActive(NotificationState.enabled);
        }
    }

    @Override
    public void onItemClick(int position, View view, Object item) {
        MediaContentAdapter adapter = fragment.adapter;
        AudioInfoEntity entry = (AudioInfoEntity) item;
        // A tap on the checkbox toggles the row even outside select mode.
        if (fragment.visible || view.getId() == R.id.checkbox_selected) {
            adapter.toggleSelection(position);
            fragment.mSelectedSize = adapter.getSelectedItems().size();
            fragment.mToolbar.setTitle(String.valueOf(fragment.mSelectedSize));
        } else if (entry.getId() == -1) {
            ((Stack) PrefsConstants.lazyHolder.getValue()).push(entry.getPath());
            PrefsConstants.cachedValue = entry.getPath();
            FolderListFragment next = new FolderListFragment();
            Bundle arguments = SongListFragment.createArguments(0, null, false);
            // The next list keeps this list's NAS-data flag.
            arguments.putBoolean("kIsNasData", fragment.mIsNasData);
            next.setArguments(arguments);
            fragment.replaceFragment(next);
        } else {
            ArrayList songs = new ArrayList();
            for (Object row : adapter.getItems()) {
                // Null and folder rows are left out, so the queue index can differ from the
                // adapter position: with items [folder, folder, songA, songB], tapping songB at
                // position 3 gives index 1.
                if (row != null && ((AudioInfoEntity) row).getId() != -1) {
                    songs.add(row);
                }
            }
            PlayQueueManager.getInstance().currentIndex = songs.indexOf(entry);
            PlayQueueManager.getInstance().setQueue(songs);
        }
    }

    @Override
    public void onItemLongClick(int position, View view, Object item) {
        // A long press while already in select mode changes nothing.
        if (!fragment.visible) {
            fragment.visible = true;
            fragment.setRefreshEnabled(true);
        }
    }
}
