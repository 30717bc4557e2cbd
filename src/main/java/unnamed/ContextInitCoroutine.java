/*
 * Kotlin coroutine body that refreshes the manager's login with the stored context and then
 * reports success with status 1. It has no suspension points, so one pass runs it to completion.
 */
package unnamed;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that hands the context to the manager and then reports status 1.
 */
public final class ContextInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final LoginManager manager;

    public ContextInitCoroutine(LoginManager manager, Context context, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Builds a fresh copy bound to the given continuation and runs its body at once with Unit,
        // so each invocation starts from the captured manager and context.
        ContextInitCoroutine coroutine = (ContextInitCoroutine) create((CoroutineScope) a, (Continuation) b);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Object a, Continuation continuation) {
        return new ContextInitCoroutine(manager, context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context target = context;
        LoginManager fixedContext = manager;
        // The login refresh comes before the success report, which follows it unconditionally on
        // the same manager.
        fixedContext.refreshLogin(target);
        fixedContext.keyRequestSuccess(1);
        return Unit.INSTANCE;
    }
}
