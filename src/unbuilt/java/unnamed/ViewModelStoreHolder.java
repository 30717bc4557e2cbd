package unnamed;

/**
 * Holds one mutable s85 reference; it stays null until assigned.
 */
public final class ViewModelStoreHolder {

    public s85 store;
}
