/*
 * Gives a lazy holder a way to build PrivacyActivity's binding on first use, from the activity's
 * own layout inflater.
 */
package unnamed;

import com.velveza.aimusics.settings.help.PrivacyActivity;

import kotlin.jvm.functions.Function0;

/** Lazy initializer of PrivacyActivity's binding. */
public final class PrivacyBindingFactory implements Function0 {
    public final int kind;
    public final PrivacyActivity activity;

    public PrivacyBindingFactory(int kind, PrivacyActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Each call inflates a new view tree and ignores kind, so the same binding comes from any
        // kind.
        return new PrivacyBinding(PrivacyBinding.inflateRoot(activity.getLayoutInflater()));
    }
}
