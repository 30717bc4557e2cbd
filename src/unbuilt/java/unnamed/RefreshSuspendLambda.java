/*
 * Coroutine body that calls refresh on its owner once each time it runs. invoke builds a fresh
 * instance through create for the given continuation and runs it at once with the unit value.
 * invokeSuspend passes the incoming result to ResultUtils.throwOnFailure before calling refresh.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class RefreshSuspendLambda extends SuspendLambda implements Function2 {
    public final Refreshable owner;

    public RefreshSuspendLambda(Refreshable refreshable, Continuation continuation) {
        super(2, continuation);
        this.owner = refreshable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshSuspendLambda) create((CoroutineScope2) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshSuspendLambda(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        this.owner.refresh();
        return UnitValue.INSTANCE;
    }
}
