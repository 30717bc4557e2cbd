/*
 * Reacts to the LiveData of PlaylistContentFragment's view models: pages go to songAdapter, errors
 * go to ChangeCounter.showError, and finished edits reload the list or redraw its rows. Kind 1
 * joins the answers of several song reads: pendingSongCount counts them down, and the last one
 * runs pendingAction on pendingSongs and then clears both.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

/**
 * PlaylistContentFragment's observers. NAS: 0 the pages of the songs, 1 a song read again for a
 * download or share (when the last is in, the pending action runs), 2 a request done (songs taken
 * out or deleted: the list is read again), 3 a request that failed. Device: 4 the pages of the
 * songs, 5 an error code, 6 an action done ("playlist_delete_song": read again).
 */
public final class PlaylistContentObserver implements Observer {
    public final PlaylistContentFragment fragment;
    public final int kind;

    public PlaylistContentObserver(PlaylistContentFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
            case 4: {
                ListResult result = (ListResult) value;
                // A success without data changes nothing on screen.
                if (result.isSuccess() && result.data != null) {
                    fragment.songAdapter.submitData(fragment.getLifecycle(), (PagingData) result.data);
                } else if (result.isFailure()) {
                    ChangeCounter.showError(fragment.activity, result.code, result.message);
                }
                return;
            }
            case 1: {
                ListResult result = (ListResult) value;
                if (result.isFailure()) {
                    ChangeCounter.showError(fragment.activity, result.code, result.message);
                } else if (fragment.pendingSongs != null) {
                    AudioInfoEntity song = (AudioInfoEntity) result.data;
                    // Every pending song with the same path, compared ignoring case, takes the
                    // file size just read.
                    for (Object pending : fragment.pendingSongs) {
                        if (((AudioInfoEntity) pending).getPath().equalsIgnoreCase(song.getPath())) {
                            ((AudioInfoEntity) pending).setFileSize(song.getFileSize());
                        }
                    }
                }
                // The count drops on failures too, so one failed read does not hold back the
                // action; with three songs read, the third answer takes it from 1 to 0 and runs
                // it. Action 8 shares, 1 downloads, and -1 marks nothing pending.
                if (--fragment.pendingSongCount <= 0 && fragment.pendingSongs != null) {
                    fragment.hideLoading();
                    if (fragment.pendingAction == 8) {
                        fragment.shareSongs(fragment.pendingSongs);
                    } else if (fragment.pendingAction == 1) {
                        NasNetworkHelper.getInstance().downloadTracks(fragment.getContext(), fragment.pendingSongs);
                    }
                    fragment.pendingAction = -1;
                    fragment.pendingSongs = null;
                }
                return;
            }
            case 2:
            case 6: {
                String act = (String) value;
                fragment.hideLoading();
                // Removing songs or deleting reloads the whole list; a rating only needs the rows
                // drawn again; any other name only hides the loading view.
                if (act.equalsIgnoreCase("playlist_delete_song") || act.equalsIgnoreCase("delete")) {
                    fragment.loadPlaylistSongs();
                } else if (act.equalsIgnoreCase("rank_audio")) {
                    fragment.songAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 3: {
                ItemEvent event = (ItemEvent) value;
                fragment.hideLoading();
                ChangeCounter.showError(fragment.activity, event.code, event.message);
                return;
            }
            default: {
                // The remaining kinds (5) carry just an error code, so the message is looked up
                // from it.
                int code = (Integer) value;
                fragment.hideLoading();
                ChangeCounter.showError(fragment.activity, code, ChangeCounter.getErrorMessage(fragment.activity, code));
                return;
            }
        }
    }
}
