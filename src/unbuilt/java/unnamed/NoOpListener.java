/*
 * Selectable whose bind ignores the scope it is given.
 */
package unnamed;

public final class NoOpListener extends BaseSelectable implements Selectable {
    @Override
    public final void bind(SelectionListener2 scope) {
    }
}
