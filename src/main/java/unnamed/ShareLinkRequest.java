package unnamed;

/** A share link asked of the NAS: for whom (the view model) and of which song. */
public final class ShareLinkRequest {
    public final Object viewModel;
    public final Object audio;

    public ShareLinkRequest(Object viewModel, Object audio) {
        this.viewModel = viewModel;
        this.audio = audio;
    }
}
