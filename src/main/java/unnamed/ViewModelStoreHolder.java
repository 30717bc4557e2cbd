/*
 * Holds one ViewModelStore in a public field that has no initial value.
 */
package unnamed;

public final class ViewModelStoreHolder {

    public androidx.lifecycle.ViewModelStore store;
}
