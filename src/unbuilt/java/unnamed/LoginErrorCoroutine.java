package unnamed;

import kotlin.coroutines.Continuation;

public final class LoginErrorCoroutine extends SuspendBlock implements TwoArgFunction {
    public final SystemEventViewModel viewModel;

    public LoginErrorCoroutine(SystemEventViewModel loginViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = loginViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance for the given continuation, runs it once and always
        // returns Unit.
        LoginErrorCoroutine continuation = (LoginErrorCoroutine)
                create((CoroutineScope2) obj, (Continuation) obj2);
        UnitValue function = UnitValue.INSTANCE;
        continuation.invokeSuspend(function);
        return function;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginErrorCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before any error is posted.
        ResultUtils.throwOnFailure(obj);
        // The state holder's value is read when this runs, not when the coroutine was created.
        ServiceFactory.postError(9200, "unable to login!", (LiveDataHolder) this.viewModel.stateHolder.getValue());
        return UnitValue.INSTANCE;
    }
}
