package unnamed;

import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** End of the passcode check's flip (kind 2): the app is unlocked and the check closes. */
public final class FlipAnimationListener implements Function0 {
    public final LockedVerifyActivity activity;
    public final int kind;

    public FlipAnimationListener(LockedVerifyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        activity.onVerified();
        return Unit.INSTANCE;
    }
}
