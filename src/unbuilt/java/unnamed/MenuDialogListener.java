/*
 * Ties a menu to the dialog that lists it. A click runs the chosen item; a tracked Menu or Back
 * press and release closes the menu and the dialog; other keys go to the menu's shortcuts. Closing
 * the menu dismisses the dialog, and dismissing the dialog tells the presenter that all menus are
 * closing. The dialog, menu and adapter fields must be set before the dialog receives events.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenter.Callback {

    public LoadingDialog dialog;

    public ShortcutMenu menu;

    public ListMenuPresenter adapter;

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // The menu parameter hides the field; the dialog closes only when every menu is closing or
        // this exact menu is, not when a submenu closes alone.
        if (allMenusAreClosing || menu == this.menu) {
            if (dialog != null)
                dialog.dismiss();
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // Returns false, so opening a submenu is not handled here.
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MenuBuilder model = menu;
        ListMenuPresenter.MenuAdapter adapter = this.adapter.adapter;
        // The presenter's adapter is created on the first click if it is absent; which is a
        // position in that adapter.
        if (adapter == null)
            this.adapter.adapter = new ListMenuPresenter.MenuAdapter(this.adapter);
        ListMenuPresenter.MenuAdapter adapter2 = this.adapter.adapter;
        model.performItemAction(adapter2.getItem(which), null, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Passes true, so the presenter treats the dismissal as all menus closing.
        adapter.onCloseMenu(menu, true);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        MenuBuilder menuBuilder = menu;
        // Keys other than Menu and Back go straight to the menu's shortcut lookup.
        if (keyCode != KeyEvent.KEYCODE_MENU &&
            keyCode != KeyEvent.KEYCODE_BACK) {
            ;
        }
        else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            Window window = this.dialog.getWindow();
            if (window != null &&
                window.getDecorView() != null) {
                View decor = window.getDecorView();
                KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                if (ds != null) {
                    ds.startTracking(event, this);
                    return true;
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            Window window = this.dialog.getWindow();
            if (window != null &&
                window.getDecorView() != null) {
                View decor = window.getDecorView();
                KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                // Only a tracked release that was not cancelled closes the menu and dismisses the
                // dialog passed to this method; anything else falls through to performShortcut.
                if (ds != null && ds.isTracking(event)) {
                    menuBuilder.close(true);
                    dialog.dismiss();
                    return true;
                }
            }
        }

        return menuBuilder.performShortcut(keyCode, event, 0);
    }
}
