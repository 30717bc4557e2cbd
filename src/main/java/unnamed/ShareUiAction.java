package unnamed;

import com.velveza.aimusics.database.bean.SharelinkEntity;

/**
 * The stored share link of the song, on the main thread (TaskRunnable 23): kind 11 shows the link,
 * kind 12 tells that the song has none yet.
 */
public final class ShareUiAction implements Runnable {
    public final int kind;
    public final ShareLinkViewModel viewModel;
    public final Object value;

    public ShareUiAction(int kind, ShareLinkViewModel viewModel, Object value) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 11) {
            viewModel.linkLiveData.setValue((SharelinkEntity) value);
        } else {
            viewModel.stateLiveData.setValue(ShareLinkViewModel.NO_LINK);
        }
    }
}
