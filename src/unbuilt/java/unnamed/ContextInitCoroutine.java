package unnamed;

import android.content.Context;

import kotlin.coroutines.Continuation;

/**
 * Coroutine that hands the context to the manager and then reports status 1.
 */
public final class ContextInitCoroutine extends CoroutineLambda implements BinaryFunction {
    public final Context context;
    public final LoginManager manager;

    public ContextInitCoroutine(LoginManager manager, Context context, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        ContextInitCoroutine coroutine = (ContextInitCoroutine) create((TaskScope) a, (Continuation) b);
        UnitValue result = UnitValue.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Object a, Continuation continuation) {
        return new ContextInitCoroutine(manager, context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        Context target = context;
        LoginManager fixedContext = manager;
        // The login is refreshed before status 1 is reported.
        fixedContext.refreshLogin(target);
        fixedContext.notifyStatus(1);
        return UnitValue.INSTANCE;
    }
}
