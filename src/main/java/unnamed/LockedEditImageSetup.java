/*
 * Runs as a coroutine body on a LockedEditActivity. It posts a ViewRunnable to the header lock
 * icon and then calls flipView on that icon, passing a LockedEditFinishAction built with code 3.
 * invoke makes a fresh copy through create and runs it once with Unit, so nothing suspends.
 */
package unnamed;

import android.widget.ImageView;

import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LockedEditImageSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LockedEditActivity activity;

    public LockedEditImageSetup(LockedEditActivity lockedEditActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = lockedEditActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LockedEditImageSetup lockedEditImageSetup = (LockedEditImageSetup) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lockedEditImageSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LockedEditImageSetup(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        LockedEditActivity lockedEditActivity = this.activity;
        LockedEditFinishAction lockedEditFinishAction = new LockedEditFinishAction(lockedEditActivity, 3);
        int i = LockedEditActivity.RESULT_NONE;
        ImageView ivBackground = (ImageView) lockedEditActivity.getBinding().header.lockIcon;
        // post only queues the runnable on the view. When this body runs on the view's thread, the
        // runnable runs after the direct flipView call below has been made.
        ivBackground.post(new ViewRunnable(ivBackground, 0));
        lockedEditActivity.flipView(ivBackground, lockedEditFinishAction);
        return Unit.INSTANCE;
    }
}
