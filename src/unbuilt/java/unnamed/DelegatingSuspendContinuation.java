/*
 * Continuation for a suspended StateMemo.emit call; when resumed it stores the result and calls
 * emit again with itself, so emit can carry on where it stopped.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class DelegatingSuspendContinuation extends Continuation2 {
    public Object result;
    public int label;
    public StateMemo firstOwner;
    public CoroutineLoader firstDelegate;
    public ResultHolder firstResult;
    public final StateMemo receiver;

    public DelegatingSuspendContinuation(StateMemo stateMemo, Continuation continuation) {
        super(continuation);
        this.receiver = stateMemo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.emit(null, this);
    }
}
