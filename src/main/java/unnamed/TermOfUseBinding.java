package unnamed;

import android.widget.RelativeLayout;

/** View binding of the terms of use page. */
public final class TermOfUseBinding extends PrivacyBinding {
    public TermOfUseBinding(RelativeLayout root) {
        super(root);
    }
}
