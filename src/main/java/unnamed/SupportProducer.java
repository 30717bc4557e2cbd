package unnamed;

import androidx.activity.ComponentActivity;

/** ViewModelLazy producers of the contact support page (see PrivacyProducer). */
public final class SupportProducer extends PrivacyProducer {
    public SupportProducer(ComponentActivity activity, int kind) {
        super(activity, kind);
    }
}
