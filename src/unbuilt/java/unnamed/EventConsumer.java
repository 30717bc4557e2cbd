/*
 * Observer for MainContentFragment's LiveData streams; kind, fixed at construction, picks how each
 * value is cast and handled. Kinds 0 and 3 append a paged result to the adapter or show its error.
 * Kind 1 reacts to a finished playlist insert, and kind 2 and every other kind hide loading and
 * show an error for a code. A value of the wrong type for the kind throws ClassCastException.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.velveza.aimusics.MainActivity;

public final class EventConsumer implements Observer {
    public final int kind;
    public final MainContentFragment target;

    public EventConsumer(MainContentFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0: {
                ListResult info = (ListResult) data;
                MainContentFragment fragment = target;

                // A success with a null value also falls through to the error path, using the
                // result's code and message.
                if (info.isSuccess()) {
                    if (info.value != null) {
                        fragment.adapter.appendPage(
                                fragment.itemList, (PagingData) info.value);
                        return;
                    }
                }
                ErrorUtils.showError(fragment.activity, info.code, info.message);
                return;
            }
            case 1: {
                String info = (String) data;
                MainContentFragment fragment = target;

                // The match ignores case; any other string is ignored.
                if (info.equalsIgnoreCase("playlist_insert_song")) {
                    fragment.hideLoading();
                    // Only when an insert was started with a pending name: show a message with
                    // pendingInsertCount and that name, then go back to PlaylistContentFragment.
                    if (fragment.pendingPlaylistName != null) {
                        MainActivity mainActivity = fragment.activity;
                        AudioUtils.showQueueMessage(
                                fragment.pendingInsertCount, mainActivity, fragment.pendingPlaylistName);
                        fragment.popBackStackTo(PlaylistContentFragment.class);
                    }
                }
                return;
            }
            case 2: {
                ItemEvent info = (ItemEvent) data;
                SongListFragment fragment = target;

                int code = info.code;
                String message = info.message;

                fragment.hideLoading();

                // Code 9311 keeps the message that came with the event; any other code gets its
                // text from ErrorUtils.getErrorMessage.
                if (code == 9311) {
                    ErrorUtils.showError(fragment.activity, code, message);
                } else {
                    MainActivity mainActivity = fragment.activity;
                    ErrorUtils.showError(mainActivity, code, ErrorUtils.getErrorMessage(mainActivity, code));
                }
                return;
            }
            case 3: {
                ListResult info = (ListResult) data;
                MainContentFragment fragment = target;

                if (info.isSuccess()) {
                    if (info.value != null) {
                        fragment.adapter.appendPage(
                                fragment.itemList, (PagingData) info.value);
                        return;
                    }
                }
                ErrorUtils.showError(fragment.activity, info.code, info.message);
                return;
            }
            default: {
                // Any kind above 3 or below 0 lands here and expects a bare Integer code.
                Integer changeCode = (Integer) data;
                SongListFragment fragment = target;

                fragment.hideLoading();

                ErrorUtils.showError(fragment.activity, changeCode,
                        ErrorUtils.getErrorMessage(fragment.activity, changeCode));
            }
        }
    }
}
