/*
 * Continuation whose body rethrows a failed result and otherwise returns the received value
 * unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class InvokeSuspendContinuation extends Continuation2 {

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        return obj;
    }
    public InvokeSuspendContinuation(ContextHolder holder, Continuation continuation) {
        super(holder, continuation);
    }
}
