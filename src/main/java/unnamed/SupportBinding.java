package unnamed;

import android.widget.RelativeLayout;

/** View binding of the contact support page. */
public final class SupportBinding extends PrivacyBinding {
    public SupportBinding(RelativeLayout root) {
        super(root);
    }
}
