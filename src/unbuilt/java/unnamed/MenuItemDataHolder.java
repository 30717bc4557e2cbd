package unnamed;

/**
 * Holds one MenuItemData that callers can set and read back.
 */
public interface MenuItemDataHolder {
    void setItemData(MenuItemData itemData);

    MenuItemData getItemData();
}
