/*
 * Lazily builds objects tied to a ComponentActivity, and id picks which one. Id 0 gives a
 * StateViewModelFactory from the application, the activity and the intent's extras (null when
 * there is no intent). Id 1 calls reportFullyDrawn, and id 2 gives a DrawnReporter whose callback
 * is an id-1 instance. Any other id gives a BackPressDispatcher.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

public final class ActivityLazyInitializer extends LambdaBase implements Function0 {
    public final int id;
    public final ComponentActivity activity;

    public ActivityLazyInitializer(ComponentActivity activity, int i) {
        super(0);
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        ComponentActivity componentActivity = this.activity;
        switch (i) {
            case 0:
                return new StateViewModelFactory(componentActivity.getApplication(), componentActivity, componentActivity.getIntent() != null ? componentActivity.getIntent().getExtras() : null);
            case 1:
                componentActivity.reportFullyDrawn();
                return UnitValue.INSTANCE;
            case 2:
                return new DrawnReporter(componentActivity.o, new ActivityLazyInitializer(componentActivity, 1));
            default:
                BackPressDispatcher dispatcher = new BackPressDispatcher(new ActivityRunnable(componentActivity, 1));
                // The dispatcher is hooked to the activity only on the main looper, and a call
                // from another thread posts that work there. Below API 33 no hookup is done.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new SwitchRunnable(4, componentActivity, dispatcher));
                    } else {
                        int i2 = ComponentActivity.C;
                        componentActivity.j.a(new DispatcherObserver(dispatcher, componentActivity));
                    }
                }
                return dispatcher;
        }
    }

}
