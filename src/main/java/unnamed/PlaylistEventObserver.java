/*
 * A single LiveData observer type serves several streams of a song-selection screen, and kind
 * chooses how each emitted value is handled. Kinds 0 and 3 feed paged results into the fragment's
 * adapter or show an error. Kinds 1 and 4 react to playlist status strings: creating a playlist
 * goes on to add the selection to it, and inserting songs shows a toast and navigates back. Kind 2
 * and the default show errors, taken from an event object or from a string resource id.
 */
package unnamed;

import android.app.Dialog;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.velveza.aimusics.MainActivity;

public final class PlaylistEventObserver implements Observer {
    public final int kind;
    public final SelectedMediaFragment fragment;

    public PlaylistEventObserver(SelectedMediaFragment fragment, int code) {
        this.kind = code;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            // A result that is neither success nor failure leaves the adapter untouched.
            // submitData is tied to the fragment's lifecycle.
            case 0 -> {
                ListResult resource = (ListResult) data;
                boolean z = resource.isSuccess();
                SelectedMediaFragment fragment = this.fragment;
                if (z) {
                    fragment.adapter.submitData(fragment.getLifecycle(), (PagingData) resource.data);
                } else if (resource.isFailure()) {
                    ChangeCounter.showError(fragment.getActivity(), resource.code, resource.message);
                }
            }
            case 1 -> {
                String status = (String) data;
                // In this branch the status match ignores case, and loading is hidden only for the
                // two known statuses. Kind 4 matches case-sensitively and always hides loading
                // first.
                boolean equalsIgnoreCase = status.equalsIgnoreCase("playlist_insert_song");
                SelectedMediaFragment fragment = this.fragment;
                if (equalsIgnoreCase) {
                    fragment.hideLoading();
                    MainActivity activity = fragment.activity;
                    AddedToast.show(fragment.selectedCount, activity, fragment.keyword);
                    // When hasKeyword is set, the back stack returns to PlaylistContentFragment.
                    // Otherwise keyword is first published on PlaylistListFragment's static
                    // playlistAddResult, and only then is the back stack popped to
                    // PlaylistListFragment.
                    if (fragment.hasKeyword) {
                        fragment.popBackStackTo(PlaylistContentFragment.class);
                    } else {
                        PlaylistListFragment.playlistAddResult.setValue(fragment.keyword);
                        fragment.popBackStackTo(PlaylistListFragment.class);
                    }
                } else if (status.equalsIgnoreCase("playlist_create")) {
                    Dialog dialog = fragment.dataHolder;
                    if (dialog != null && dialog.isShowing()) {
                        fragment.dataHolder.dismiss();
                    }
                    fragment.hideLoading();
                    fragment.addToPlaylist(fragment.keyword);
                }
            }
            case 2 -> {
                ItemEvent resource = (ItemEvent) data;
                SongListFragment fragment = this.fragment;
                fragment.hideLoading();
                ChangeCounter.showError(fragment.activity, resource.code, resource.message);
            }
            case 3 -> {
                ListResult resource = (ListResult) data;
                boolean z = resource.isSuccess();
                SelectedMediaFragment fragment = this.fragment;
                if (z) {
                    fragment.adapter.submitData(fragment.getLifecycle(), (PagingData) resource.data);
                } else if (resource.isFailure()) {
                    ChangeCounter.showError(fragment.getActivity(), resource.code, resource.message);
                }
            }
            case 4 -> {
                String status = (String) data;
                SelectedMediaFragment fragment = this.fragment;
                fragment.hideLoading();
                if (status.equals("playlist_create")) {
                    Dialog dialog = fragment.dataHolder;
                    if (dialog != null && dialog.isShowing()) {
                        fragment.dataHolder.dismiss();
                    }
                    fragment.addToPlaylist(fragment.keyword);
                } else if (status.equals("playlist_insert_song")) {
                    MainActivity activity = fragment.activity;
                    AddedToast.show(fragment.selectedCount, activity, fragment.keyword);
                    if (fragment.hasKeyword) {
                        fragment.popBackStackTo(PlaylistContentFragment.class);
                    } else {
                        PlaylistListFragment.playlistAddResult.setValue(fragment.keyword);
                        fragment.popBackStackTo(PlaylistListFragment.class);
                    }
                }
            }
            default -> {
                // The default kind receives a resource id and passes it as the error code, with
                // getErrorMessage supplying the message text for that same id.
                Integer resId = (Integer) data;
                SongListFragment fragment = this.fragment;
                fragment.hideLoading();
                ChangeCounter.showError(fragment.activity, resId, ChangeCounter.getErrorMessage(fragment.activity, resId));
            }
        }
    }
}
