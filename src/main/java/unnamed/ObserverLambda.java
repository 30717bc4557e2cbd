/*
 * Sorts an activity's LiveData values by kind: 1 gets the name of a finished NAS request, 2 a
 * failure event, and every other kind a ListResult of playlist pages. Pages are submitted against
 * the activity's lifecycle. Failures on either path end in showError with a code and a message.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.velveza.aimusics.playlist.AddToPlaylistActivity;

/**
 * R8 lambda group of AddToPlaylistActivity's observers: 0 and 3 the pages of the NAS's / the
 * device's playlists, 1 the NAS requests done (a playlist created: list again; songs added: tell
 * and close), 2 a NAS request that failed.
 */
public final class ObserverLambda implements Observer {
    public final AddToPlaylistActivity activity;
    public final int kind;

    public ObserverLambda(AddToPlaylistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 1: {
                String act = (String) value;
                // Names match without regard to case; any other request name is ignored.
                if (act.equalsIgnoreCase("playlist_create")) {
                    // An error dialog left from an earlier failure is closed before the list is
                    // loaded again.
                    if (activity.errorDialog != null && activity.errorDialog.isShowing()) {
                        activity.errorDialog.dismiss();
                    }
                    activity.reloadData();
                } else if (act.equalsIgnoreCase("playlist_insert_song")) {
                    // The toast counts selectedSongs; for example, three songs picked shows 3.
                    // Then finish closes the screen.
                    AddedToast.show(activity.selectedSongs.size(), activity, activity.pendingName);
                    activity.finish();
                }
                return;
            }
            case 2: {
                ItemEvent event = (ItemEvent) value;
                activity.showError(event.code, event.message);
                return;
            }
            default: {
                ListResult result = (ListResult) value;
                // A success with null data submits nothing; only an explicit failure shows an
                // error.
                if (result.isSuccess() && result.data != null) {
                    activity.playlistAdapter.submitData(activity.getLifecycle(), (PagingData) result.data);
                } else if (result.isFailure()) {
                    activity.showError(result.code, result.message);
                }
                return;
            }
        }
    }
}
