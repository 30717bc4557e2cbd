package unnamed;

import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** End of the passcode screen's flip (kind 3): the flow succeeded, the screen closes with RESULT_OK. */
public final class LockedEditFinishAction implements Function0 {
    public final LockedEditActivity activity;
    public final int kind;

    public LockedEditFinishAction(LockedEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        LockedEditActivity.finishWithResult(activity, true);
        return Unit.INSTANCE;
    }
}
