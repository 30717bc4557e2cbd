/*
 * Observes lifecycle events, with the behaviour picked by type and target cast to match. Type 0
 * cancels pending input events on the activity's decor view when it stops. Type 1 cleans up on
 * destroy: it clears k.current, runs h().a() unless the activity is changing configuration, and
 * detaches the DecorDrawListener. Any other type keeps VisibilityState2.started true between
 * ON_START and ON_STOP.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;

public final class LifecycleCallback implements LifecycleListener {
    public final int type;
    public final Object target;

    public LifecycleCallback(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
        switch (this.type) {
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) this.target;
                int i = ComponentActivity.C;
                if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                    Window window = componentActivity.getWindow();
                    if (window != null) {
                        // peekDecorView returns null rather than creating a decor view, so a stop
                        // before any decor exists does nothing.
                        View peekDecorView = window.peekDecorView();
                        if (peekDecorView != null) {
                            peekDecorView.cancelPendingInputEvents();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ComponentActivity componentActivity2 = (ComponentActivity) this.target;
                int i2 = ComponentActivity.C;
                if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
                    componentActivity2.k.current = null;
                    // h().a() is skipped while isChangingConfigurations is true, so it runs only
                    // when the destroy is not part of a recreation.
                    if (!componentActivity2.isChangingConfigurations()) {
                        componentActivity2.h().a();
                    }
                    DecorDrawListener decorDrawListener = componentActivity2.o;
                    Activity activity = decorDrawListener.activity;
                    // The listener is removed twice, once as a posted runnable and once as a draw
                    // listener, so neither registration outlives the activity.
                    activity.getWindow().getDecorView().removeCallbacks(decorDrawListener);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(decorDrawListener);
                    return;
                }
                return;
            default:
                VisibilityState2 visibilityState2 = (VisibilityState2) this.target;
                // Events other than ON_START and ON_STOP leave started as it was.
                if (lifecycleEvent == LifecycleEvent.ON_START) {
                    visibilityState2.started = true;
                    return;
                } else if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                    visibilityState2.started = false;
                    return;
                } else {
                    return;
                }
        }
    }
}
