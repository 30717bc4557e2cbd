/*
 * Runnable whose kind picks one of two actions for a ComponentActivity. Kind 0 invalidates the
 * options menu. Any other kind calls ComponentActivity.o and swallows two framework exceptions
 * that carry exact known messages.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final ComponentActivity activity;

    public ActivityRunnable(ComponentActivity componentActivity, int i) {
        this.kind = i;
        this.activity = componentActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = ComponentActivity.C;
                this.activity.invalidateOptionsMenu();
                return;
            default:
                try {
                    ComponentActivity.o(this.activity);
                    return;
                } catch (IllegalStateException e) {
                    // Only an IllegalStateException with exactly this message about acting after
                    // onSaveInstanceState is swallowed. Any other message is rethrown.
                    if (!RuntimeChecks.areEqual(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e2) {
                    // Only a NullPointerException with exactly this message about a null
                    // FragmentHostCallback handler is ignored. Any other null dereference
                    // propagates.
                    if (!RuntimeChecks.areEqual(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                    return;
                }
        }
    }
}
