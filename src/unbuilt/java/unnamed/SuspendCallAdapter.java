/*
 * Adapts a call according to kind. Kind 0 returns the delegate's wrapped call directly.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendCallAdapter extends CallMethod {
    public final int kind;

    public final CallWrapper delegate;

    public SuspendCallAdapter(RequestTemplate requestTemplate, CallSource callSource, BodyConverter converter, CallWrapper delegate, int kind) {
        super(requestTemplate, callSource, converter);
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object adapt(HttpCall call, Object[] args) {
        switch(this.kind) {
            case 0:
                return this.delegate.wrap(call);
            default:
                ApiCall apiCall = (ApiCall)this.delegate.wrap(call);
                Continuation continuation = (Continuation)args[args.length - 1];

                try {
                    SuspendHandle handle = new SuspendHandle(1, Continuations.intercepted(continuation));
                    handle.init();
                    handle.onCancel(new CancelHandler(apiCall, 2));
                    apiCall.enqueue(new CallbackDispatcher(20, handle));
                    return handle.result();
                } catch (Exception e) {
                    SuspendErrors.suspendAndThrow(e, continuation);
                    return CoroutineState.COROUTINE_SUSPENDED;
                }
        }
    }
}
