/*
 * Finishes a BottomAppBar menu change when an animation ends normally, passing back the menu view,
 * mode and visibility it was built with. A cancel sets a flag so that the end callback the
 * animator still sends afterwards does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuAnimationListener extends AnimatorListenerAdapter {

    public boolean cancelled;
    public final ActionMenuView menuView;

    public final int mode;
    public final boolean visible;

    public final BottomAppBar bottomAppBar;

    public MenuAnimationListener(BottomAppBar bottomAppBar, ActionMenuView menuView, int mode, boolean visible) {

        this.bottomAppBar = bottomAppBar;

        this.menuView = menuView;

        this.mode = mode;

        this.visible = visible;

    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // One instance serves one run; once cancelled it never applies the change.
        if (!this.cancelled) {
            BottomAppBar bottomAppBar = this.bottomAppBar;

            ActionMenuView actionMenuView = this.menuView;

            int i = this.mode;

            boolean z = this.visible;

            bottomAppBar.E(actionMenuView, i, z, false);

        }
    }
}
