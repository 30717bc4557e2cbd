/*
 * A suspend lambda whose body does no work. invoke builds a fresh instance through create, runs
 * invokeSuspend with Unit and returns Unit; create ignores its object argument and always uses
 * arity 2. invokeSuspend only rethrows a failed result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendBlockLambda extends SuspendLambda implements Function2 {
    public SuspendBlockLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        SuspendBlockLambda lambda = (SuspendBlockLambda) this.create((CoroutineReceiver) o, (Continuation) o2);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new SuspendBlockLambda(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        return UnitValue.INSTANCE;
    }
}
