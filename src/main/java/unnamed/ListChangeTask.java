package unnamed;

/** Tells a library view model's screen that songs were deleted (kind 1: "deleteAudioFiles"). */
public final class ListChangeTask implements Runnable {
    public final AudioLibraryViewModel viewModel;

    public ListChangeTask(AudioLibraryViewModel viewModel, int kind) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.getAlbumsCache().setValue("deleteAudioFiles");
    }
}
