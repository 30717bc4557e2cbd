package unnamed;

/** The view model an answer of the NAS goes to (TaskCallback 4: the search results). */
public final class ViewModelHolder {
    public final Object viewModel;

    public ViewModelHolder(Object viewModel) {
        this.viewModel = viewModel;
    }
}
