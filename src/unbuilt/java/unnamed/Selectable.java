/*
 * Adds collapsible and selectable flags, both false by default, and bind.
 */
package unnamed;

public interface Selectable extends ItemVisibility {
    default boolean isCollapsible() {
        return false;
    }

    default boolean isSelectable() {
        return false;
    }

    void bind(SelectionListener2 v);
}
