/*
 * Two-argument suspend lambda that carries a ServerListOwner. invoke casts its arguments, builds a
 * fresh copy through create and runs its body at once with Unit. The body only rethrows a failed
 * result and returns Unit, and the owner is passed to each copy but never read.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ServerListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ServerListOwner owner;

    public ServerListContinuation(ServerListOwner serverListOwner, Continuation continuation) {
        // Arity 2 matches Function2: a CoroutineLoader receiver plus the continuation.
        super(2, continuation);
        this.owner = serverListOwner;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        // A first argument that is not a CoroutineLoader throws ClassCastException here.
        ServerListContinuation lambda = (ServerListContinuation) create((CoroutineLoader) object1, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ServerListContinuation(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        return Unit.INSTANCE;
    }
}
