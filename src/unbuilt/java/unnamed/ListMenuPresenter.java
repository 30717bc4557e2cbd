/*
 * Presents a menu as a list: a MenuListAdapter draws the items, a click on a row performs that
 * item's action on the menu, and a submenu with visible items opens in a dialog driven by a fresh
 * presenter of the same kind. Close and submenu-open events go to the stored callback when one is
 * set. The expanded view's hierarchy state is saved and restored under the "android:menu:list"
 * key.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ListMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
    /**
     * Created lazily when a submenu dialog needs it; notify calls are skipped while it is null.
     */
    public MenuListAdapter adapter;
    public Context context;
    public MenuBuilder menu;
    public ExpandedMenuView menuView;
    /**
     * Layout resource for the list rows, fixed at construction.
     */
    public final int itemLayoutRes;
    public LayoutInflater inflater;
    public MenuCallback callback;

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
        MenuCallback menuCallback = this.callback;
        if (menuCallback != null) {
            menuCallback.onCloseMenu(menuBuilder, z);
        }
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean g(MenuItemImpl menuItemImpl) {
        return false;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menuBuilder) {
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(this.context);
            }
        }
        this.menu = menuBuilder;
        MenuListAdapter menuListAdapter = this.adapter;
        if (menuListAdapter != null) {
            menuListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean j(MenuItemImpl menuItemImpl) {
        return false;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        if (this.menuView == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        SparseArray<Parcelable> sparseArray = new SparseArray<>();
        View expandedMenuView = this.menuView;
        if (expandedMenuView != null) {
            expandedMenuView.saveHierarchyState(sparseArray);
        }
        bundle.putSparseParcelableArray("android:menu:list", sparseArray);
        return bundle;
    }

    @Override
    public final void setCallback(MenuCallback menuCallback) {
        throw null;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        boolean hasVisibleItems = subMenuBuilder.hasVisibleItems();
        Context menuContext = subMenuBuilder.mContext;
        if (!hasVisibleItems) {
            return false;
        }
        // The listener and the dialog's presenter point at each other: the listener reaches the
        // presenter through its adapter field and receives the presenter's callbacks, and it also
        // handles the dialog's item clicks, keys and dismissal.
        MenuDialogListener menuDialogListener = new MenuDialogListener();
        menuDialogListener.menu = subMenuBuilder;
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(menuContext);
        ListMenuPresenter listMenuPresenter = new ListMenuPresenter(alertDialogBuilder.getContext(), Layouts.abc_list_menu_item_layout);
        menuDialogListener.adapter = listMenuPresenter;
        listMenuPresenter.callback = menuDialogListener;
        subMenuBuilder.addMenuPresenter(listMenuPresenter, menuContext);
        ListMenuPresenter dialogPresenter = menuDialogListener.adapter;
        if (dialogPresenter.adapter == null) {
            dialogPresenter.adapter = new MenuListAdapter(dialogPresenter);
        }
        MenuListAdapter adapter = dialogPresenter.adapter;
        DialogParams dialogParams = alertDialogBuilder.params;
        dialogParams.adapter = adapter;
        dialogParams.onClickListener = menuDialogListener;
        // A header view replaces the title area; without one the submenu's header icon and title
        // are used.
        View headerView = subMenuBuilder.mHeaderView;
        if (headerView != null) {
            dialogParams.customTitleView = headerView;
        } else {
            dialogParams.icon = subMenuBuilder.mHeaderIcon;
            alertDialogBuilder.setTitle(subMenuBuilder.mHeaderTitle);
        }
        dialogParams.onKeyListener = menuDialogListener;
        (menuDialogListener.dialog = alertDialogBuilder.create()).setOnDismissListener(menuDialogListener);
        // The window attributes are changed before show so they are in effect when the dialog
        // appears.
        WindowManager.LayoutParams attributes = menuDialogListener.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 0x20000;
        menuDialogListener.dialog.show();
        // After showing, the outer callback is told that a submenu opened.
        MenuCallback menuCallback = this.callback;
        if (menuCallback != null) {
            menuCallback.onOpenSubMenu(subMenuBuilder);
        }
        return true;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Expects the Bundle built by onSaveInstanceState and restores only when the key holds an
        // array.
        SparseArray<Parcelable> sparseArray = ((Bundle) parcelable).getSparseParcelableArray("android:menu:list");
        if (sparseArray != null) {
            this.menuView.restoreHierarchyState(sparseArray);
        }
    }

    @Override
    public final void updateMenuView(boolean z) {
        MenuListAdapter menuListAdapter = this.adapter;
        if (menuListAdapter != null) {
            menuListAdapter.notifyDataSetChanged();
        }
    }

    public ListMenuPresenter(Context context, int i) {
        this.itemLayoutRes = i;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The clicked position indexes the adapter, and that item's action runs with this
        // presenter and flags 0.
        this.menu.performItemAction(this.adapter.getItem(i), this, 0);
    }
}
