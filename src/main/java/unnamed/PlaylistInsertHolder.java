package unnamed;

/** The view model that asked to insert songs into a NAS playlist (ListenerAdapter kind 23 answers it). */
public final class PlaylistInsertHolder {
    public final AudioListViewModel viewModel;

    public PlaylistInsertHolder(AudioListViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
