/*
 * Posts a login failure as error code 9200 with the text "unable to login!" to the live data kept
 * in the view model's state holder. invoke builds a new instance tied to the same view model
 * through create and runs it at once, so each call posts the error once.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoginErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SystemEventViewModel viewModel;

    public LoginErrorCoroutine(SystemEventViewModel loginViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = loginViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoginErrorCoroutine continuation = (LoginErrorCoroutine)
                create((CoroutineScope) obj, (Continuation) obj2);
        Unit function = Unit.INSTANCE;
        continuation.invokeSuspend(function);
        return function;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginErrorCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resume value carries a failure, it is rethrown here and no error is posted.
        ResultKt.throwOnFailure(obj);
        ServiceFactory.postError(9200, "unable to login!", (MutableLiveData) this.viewModel.stateHolder.getValue());
        return Unit.INSTANCE;
    }
}
