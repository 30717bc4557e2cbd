package unnamed;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

/** The lazy view binding of a screen; kind 2: the task monitor's. */
public final class BindingInflater implements Function0 {
    public final int kind;
    public final Activity activity;

    public BindingInflater(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return TaskMonitorBinding.inflate(activity.getLayoutInflater());
    }
}
