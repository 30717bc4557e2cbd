package unnamed;

/**
 * Hands a background result to its view model on the main thread; kind picks the view model. 9: the
 * songs found below a chosen folder of the device (LegacyFolderViewModel.onFolderContent); 13: the
 * songs of device playlists (PlayerViewModel.getNowPlaying).
 */
public final class ResultTask implements Runnable {
    public final int kind;
    public final Object viewModel;
    public final Object result;

    public ResultTask(int kind, Object viewModel, Object result) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                ((LegacyFolderViewModel) viewModel).onFolderContent((java.util.ArrayList) result);
                return;
            case 13:
                // The songs of a device playlist (BackgroundTask 1) for the playlist screen.
                ((PlayerViewModel) viewModel).getNowPlaying().setValue(result);
                return;
            default:
                return;
        }
    }
}
