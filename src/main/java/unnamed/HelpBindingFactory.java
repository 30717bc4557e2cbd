package unnamed;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

/** Lazy initializers of the help pages' bindings: kind 1 the support page, 3 the terms of use. */
public final class HelpBindingFactory implements Function0 {
    public final int kind;
    public final Activity activity;

    public HelpBindingFactory(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                return new SupportBinding(PrivacyBinding.inflateRoot(activity.getLayoutInflater()));
            default:
                return new TermOfUseBinding(PrivacyBinding.inflateRoot(activity.getLayoutInflater()));
        }
    }
}
