package unnamed;

import android.view.View;

import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;

import java.util.ArrayList;

/** Callbacks of the app's screens and view models; kind picks target's type (28: PlayerManager). */
public final class ActivityFunction implements OnItemClickListener, ItemListener {
    public final int kind;
    public final Object target;

    public ActivityFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 9: the output devices the device screen lists. */
    public final void update(Object devices) {
        onAudioLoaded(devices);
    }

    /** Kind 28: the NAS player's queue is written. */
    public final void onComplete() {
        onAudioLoaded(null);
    }

    public final void onAudioLoaded(Object result) {
        switch (kind) {
            case 28: {
                // The NAS player holds the new queue: play its current song there.
                PlayerManager manager = (PlayerManager) target;
                manager.playIndex(PlayQueueManager.getInstance().getCurrentIndex());
                return;
            }
            case 9: {
                CastDeviceViewModel viewModel = (CastDeviceViewModel) target;
                viewModel.getDeviceListData().postValue(new ArrayList((ArrayList) result));
                return;
            }
            default:
                return;
        }
    }

    /** Kind 4: a playlist tapped in AddToPlaylistActivity takes the songs handed to it. */
    @Override
    public final void onItemClick(int position, View view, Object item) {
        if (kind == 4 && item instanceof PlaylistInfoEntity) {
            AddToPlaylistActivity activity = (AddToPlaylistActivity) target;
            PlaylistInfoEntity playlist = (PlaylistInfoEntity) item;
            activity.pendingName = playlist.getPlaylistName();
            if (activity.isNasData) {
                activity.nasViewModel.insertSongs(playlist, activity.selectedSongs);
            } else if (AudioLibraryViewModel.addAudiosToPlaylist(activity, activity.pendingName, activity.selectedSongs)) {
                AddedToast.show(activity.selectedSongs.size(), activity, activity.pendingName);
                activity.finish();
            }
        }
    }

    /** Kind 20: an action of a group row's more menu in CategoryListFragment, done on the group's songs. */
    @Override
    public final void onItemAction(int action, Object item) {
        if (kind != 20) {
            return;
        }
        CategoryListFragment fragment = (CategoryListFragment) target;
        ArrayList rows = new ArrayList();
        rows.add(item);
        if (action == 5) {
            fragment.saveToPlaylist(rows);
        } else if (action == 8) {
            fragment.addToQueueNext(rows);
        } else {
            // Play (0), add to queue (9), shuffle (10) and download (4) are onTracksSelected's
            // 5, 3, 6 and 1.
            fragment.pendingAction = action == 0 ? 5 : action == 9 ? 3 : action == 10 ? 6 : 1;
            fragment.tracks = new ArrayList();
            fragment.dispatchTracks(rows);
        }
    }

    public final void onError(int code, String message) {
        switch (kind) {
            case 9: {
                CastDeviceViewModel viewModel = (CastDeviceViewModel) target;
                viewModel.getDeviceModelState().postValue(new RequestError("list_device", code, message));
                return;
            }
            default:
                return;
        }
    }
}
