package unnamed;

import java.util.ArrayList;

/** Hands the NAS's answers about share links to the view model's screen. */
public final class ShareLinkCallback {
    public final ShareLinkViewModel viewModel;

    public ShareLinkCallback(ShareLinkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** The links made (SharelinkEntity, already stored): the song's is the first. */
    public void onItemsReady(ArrayList links) {
        viewModel.linkLiveData.postValue(links.isEmpty() ? null : links.get(0));
    }

    public void onError(int code, String message) {
        viewModel.stateLiveData.postValue(new ErrorState(code, message));
    }

    /** A request failed with code and its message. */
    public static final class ErrorState {
        public final int code;
        public final String message;

        public ErrorState(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
