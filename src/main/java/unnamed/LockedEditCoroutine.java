/*
 * Coroutine body that animates the lock icon in the LockedEditActivity header. It posts a
 * ViewPostAction to the icon and flips the icon with a ContinuationCallback bound to the activity.
 * The body never suspends, so invoke runs it to the end and returns Unit at once.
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

public final class LockedEditCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LockedEditActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is made for each call, so two runs never share state.
        LockedEditCoroutine lockedEditCoroutine = (LockedEditCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        lockedEditCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, this rethrows that exception before any
        // view is touched.
        ResultKt.throwOnFailure(obj);
        LockedEditActivity lockedEditActivity = this.activity;
        ContinuationCallback continuationCallback = new ContinuationCallback(lockedEditActivity, 2);
        int i = LockedEditActivity.RESULT_NONE;
        ImageView imageView = (ImageView) lockedEditActivity.getBinding().header.lockIcon;
        // post only queues the action on the view's message queue, so it runs after flipView below
        // has been called.
        imageView.post(new ViewPostAction(imageView, 1));
        lockedEditActivity.flipView(imageView, continuationCallback);
        return Unit.INSTANCE;
    }

    public LockedEditCoroutine(LockedEditActivity lockedEditActivity, Continuation continuation) {
        // An arity of 2 matches the Function2 contract used by invoke.
        super(2, continuation);
        this.activity = lockedEditActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LockedEditCoroutine(this.activity, continuation);
    }
}
