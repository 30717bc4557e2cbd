/*
 * Final subclass of ObservableState that adds nothing and only passes the run to the parent
 * constructor.
 */
package unnamed;

public final class SimpleObservableState extends ObservableState {

    public SimpleObservableState(final LayoutRun block) {
        super(block);
    }
}
