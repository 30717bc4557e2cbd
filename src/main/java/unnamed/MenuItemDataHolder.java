/*
 * Gets and sets the appcompat MenuItemImpl tied to an implementer.
 */
package unnamed;

public interface MenuItemDataHolder {
    void setItemData(androidx.appcompat.view.menu.MenuItemImpl itemData);

    androidx.appcompat.view.menu.MenuItemImpl getItemData();
}
