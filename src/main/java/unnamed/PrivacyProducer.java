package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * The producers of a help page's ViewModelLazy: kind 0 the factory, 1 the store, 2 the creation
 * extras, all the activity's defaults.
 */
public class PrivacyProducer implements Function0 {
    public final ComponentActivity activity;
    public final int kind;

    public PrivacyProducer(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
