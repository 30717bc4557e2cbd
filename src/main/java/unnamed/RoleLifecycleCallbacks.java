/*
 * Keeps a list shared through the handler's target in step with activity lifetimes: an activity
 * enters it on creation and leaves it on destruction, and the other callbacks change nothing.
 * Lifecycle callbacks run on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/** Keeps MultiRoleHandler's list of open activities: added when created, removed when destroyed. */
public final class RoleLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final MultiRoleHandler handler;

    public RoleLifecycleCallbacks(MultiRoleHandler handler) {
        this.handler = handler;
    }

    /**
     * The cast requires target to be an ArrayList, or each creation throws ClassCastException.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ((ArrayList) handler.target).add(activity);
    }

    /**
     * remove drops the first element equal to the activity; an absent activity leaves the list
     * unchanged.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        ((ArrayList) handler.target).remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
