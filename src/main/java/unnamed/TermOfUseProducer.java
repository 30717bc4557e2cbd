package unnamed;

import androidx.activity.ComponentActivity;

/** ViewModelLazy producers of the terms of use page (see PrivacyProducer). */
public final class TermOfUseProducer extends PrivacyProducer {
    public TermOfUseProducer(ComponentActivity activity, int kind) {
        super(activity, kind);
    }
}
