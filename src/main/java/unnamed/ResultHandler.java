/*
 * Routes LiveData observer callbacks to a playlist fragment. The mode fixed at construction
 * selects how each value is cast and handled. Paging results go to the adapter, action strings
 * trigger a refresh, and error codes are shown through ChangeCounter. Modes 1, 2 and 6 share
 * counters on the fragment: totalCount drops by one per answer, while loadedCount steps through
 * loadingPlaylists one playlist at a time. Songs collect in downloadQueue until addToCategory
 * receives the gathered list.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ResultHandler implements Observer {
    /**
     * Selects the branch in onChanged. Any value other than 0 to 7 falls to the default branch,
     * which expects an Integer error code.
     */
    public final int mode;
    public final PlaylistListFragment presenter;

    public ResultHandler(PlaylistListFragment playlistListFragment, int i) {
        this.mode = i;
        this.presenter = playlistListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    ListResult result = (ListResult) obj;
                    PlaylistListFragment fragment = this.presenter;
                    // A success with non-null data goes to the adapter under the fragment's
                    // lifecycle. Other results show an error only when isFailure reports one;
                    // anything else is ignored.
                    if (result.isSuccess()) {
                        Object data = result.data;
                        if (data != null) {
                            fragment.playlistAdapter.submitData(fragment.getLifecycle(), (PagingData) data);
                            return;
                        }
                    }
                    if (result.isFailure()) {
                        ChangeCounter.showError(fragment.activity, result.code, result.message);
                    }
                    return;
                }
            case 1:
                {
                    // File size result for one of the displayed entries
                    ListResult result = (ListResult) obj;
                    PlaylistListFragment fragment = this.presenter;
                    // Counts down one outstanding answer whether it succeeded or failed, so the
                    // list is still shown after errors.
                    fragment.totalCount--;
                    boolean success = result.isSuccess();
                    Object data = result.data;
                    if (success && data != null) {
                        // Every cached entry whose path matches case-insensitively gets the size,
                        // so duplicate entries for one file are all updated.
                        for (int i = 0; i < fragment.playlistCache.size(); i++) {
                            AudioInfoEntity entity = (AudioInfoEntity) fragment.playlistCache.get(i);
                            String path = entity.getPath();
                            AudioInfoEntity sized = (AudioInfoEntity) data;
                            if (path.equalsIgnoreCase(sized.getPath())) {
                                entity.setFileSize(sized.getFileSize());
                            }
                        }
                    } else {
                        ChangeCounter.showError(fragment.activity, result.code, result.message);
                    }
                    // Zero or below means this was the last outstanding answer, so the cache, now
                    // carrying sizes, is handed on.
                    if (fragment.totalCount <= 0) {
                        fragment.addToCategory(fragment.playlistCache);
                    }
                    return;
                }
            case 2:
                {
                    // One page of songs of a playlist
                    ListResult result = (ListResult) obj;
                    PlaylistListFragment fragment = this.presenter;
                    // Also decremented per page answer; when pendingAction is 1, the finishing
                    // step below resets it.
                    fragment.totalCount--;
                    boolean success = result.isSuccess();
                    int i = 0;
                    if (success) {
                        Map page = (Map) result.data;
                        if (page != null) {
                            // Page maps carry key, total, start and value. Total and start are
                            // unboxed from Integer, and value is the list of entries.
                            String key = page.get("key").toString();
                            int total = (Integer) page.get("total");
                            int start = (Integer) page.get("start");
                            ArrayList list = (ArrayList) page.get("value");
                            if (list != null) {
                                fragment.downloadQueue.addAll(list);
                                // For pendingAction 1, each entry records the key of the playlist
                                // it came from.
                                if (fragment.pendingAction == 1) {
                                    int size = list.size();
                                    int index = 0;
                                    while (index < size) {
                                        Object item = list.get(index);
                                        index++;
                                        ((AudioInfoEntity) item).setLocalPlaylistName(key);
                                    }
                                }
                                // A first page (start 0) shorter than total triggers one follow-up
                                // request for the same playlist without advancing loadedCount. For
                                // example, total 120 with 50 received calls loadPlaylistSongs with
                                // loadedCount and 50. That answer has start 50, so it advances to
                                // the next playlist even if still short.
                                if (list.size() < total && start == 0) {
                                    fragment.loadPlaylistSongs(fragment.loadedCount, list.size());
                                    return;
                                }
                                fragment.loadedCount++;
                            } else {
                                // If the list or the page is missing, a fixed error code is shown
                                // and the playlist counts as handled, so loading moves on.
                                MainActivity activity = fragment.activity;
                                ChangeCounter.showError(activity, 50052, ChangeCounter.getErrorMessage(activity, 50052));
                                fragment.loadedCount++;
                            }
                        } else {
                            MainActivity activity = fragment.activity;
                            ChangeCounter.showError(activity, 50052, ChangeCounter.getErrorMessage(activity, 50052));
                            fragment.loadedCount++;
                        }
                    } else {
                        // A failed page is reported and skipped the same way, so one bad playlist
                        // does not stop the rest.
                        ChangeCounter.showError(fragment.activity, result.code, result.message);
                        fragment.loadedCount++;
                    }
                    // Once every playlist is handled, listType 1 sets pendingRequests to the entry
                    // count and requests each file size, so mode 1 shows the list after the last
                    // answer, or at once when there are none. Other types show it at once.
                    if (fragment.loadedCount >= fragment.loadingPlaylists.size()) {
                        if (fragment.pendingAction == 1) {
                            ArrayList list = fragment.downloadQueue;
                            fragment.playlistCache = list;
                            fragment.totalCount = list.size();
                            // i is still 0 here because only this loop uses it. One addDownload
                            // request is made per collected entry.
                            for (; i < list.size(); i++) {
                                AudioInfoEntity entity = (AudioInfoEntity) list.get(i);
                                fragment.playlistViewModel.addDownload(entity.getPath());
                            }
                            if (list.isEmpty()) {
                                fragment.addToCategory(list);
                            }
                        } else {
                            fragment.addToCategory(fragment.downloadQueue);
                        }
                    } else {
                        // More playlists remain, so the one at index loadedCount is requested with
                        // 0 as its start.
                        fragment.loadPlaylistSongs(fragment.loadedCount, 0);
                    }
                    return;
                }
            case 3:
                {
                    String action = (String) obj;
                    PlaylistListFragment fragment = this.presenter;
                    // Matching is case-insensitive; any other action leaves the list as it is.
                    if (action.equalsIgnoreCase("delete_playlist") || action.equalsIgnoreCase("delete")
                            || action.equalsIgnoreCase("edit_playlist_properties")) {
                        fragment.refreshData();
                    }
                    return;
                }
            case 4:
                {
                    ItemEvent event = (ItemEvent) obj;
                    String action = event.action;
                    int code = event.code;
                    boolean isCreate = action.equalsIgnoreCase("playlist_create");
                    SongListFragment fragment = this.presenter;
                    // For playlist_create, only code 9301 is treated as an error; other codes for
                    // that action are ignored and leave loading shown. Any other action always
                    // hides loading and shows the error.
                    if (isCreate) {
                        if (code == 9301) {
                            fragment.hideLoading();
                            MainActivity activity = fragment.activity;
                            ChangeCounter.showError(activity, code, ChangeCounter.getErrorMessage(activity, code));
                        }
                    } else {
                        fragment.hideLoading();
                        MainActivity activity = fragment.activity;
                        ChangeCounter.showError(activity, code, ChangeCounter.getErrorMessage(activity, code));
                    }
                    return;
                }
            case 5:
                {
                    // Handled the same way as mode 0.
                    ListResult result = (ListResult) obj;
                    PlaylistListFragment fragment = this.presenter;
                    if (result.isSuccess()) {
                        Object data = result.data;
                        if (data != null) {
                            fragment.playlistAdapter.submitData(fragment.getLifecycle(), (PagingData) data);
                            return;
                        }
                    }
                    if (result.isFailure()) {
                        ChangeCounter.showError(fragment.activity, result.code, result.message);
                    }
                    return;
                }
            case 6:
                {
                    HashMap map = (HashMap) obj;
                    PlaylistListFragment fragment = this.presenter;
                    // Every list in the map is appended whatever its key; null values are skipped.
                    for (String key : (Set<String>) map.keySet()) {
                        ArrayList list = (ArrayList) map.get(key);
                        if (list != null) {
                            fragment.downloadQueue.addAll(list);
                        }
                    }
                    // Prefix decrement. The final expected answer hides loading, turns refreshing
                    // off once if visible, and passes on everything gathered.
                    if (--fragment.totalCount <= 0) {
                        fragment.hideLoading();
                        if (fragment.visible) {
                            fragment.visible = false;
                            fragment.setRefreshEnabled(false);
                        }
                        fragment.addToCategory(fragment.downloadQueue);
                    }
                    return;
                }
            case 7:
                {
                    String action = (String) obj;
                    PlaylistListFragment fragment = this.presenter;
                    // Narrower than mode 3: only a property edit refreshes.
                    if (action.equalsIgnoreCase("edit_playlist_properties")) {
                        fragment.refreshData();
                    }
                    return;
                }
            default:
                {
                    // The value is a bare error code; the message comes from
                    // ChangeCounter.getErrorMessage for that code.
                    int code = (Integer) obj;
                    SongListFragment fragment = this.presenter;
                    fragment.hideLoading();
                    MainActivity activity = fragment.activity;
                    ChangeCounter.showError(activity, code, ChangeCounter.getErrorMessage(activity, code));
                    return;
                }
        }
    }
}
