/*
 * Continuation for RetryFlow.execute that keeps the flow state, the result and the step label so
 * that execute can resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class RetryContinuation extends Continuation2 {
    public FlowState flowState;
    public final RetryFlow flow;
    public int label;
    public Object result;

    public RetryContinuation(RetryFlow retryFlow, Continuation continuation) {
        super(continuation);
        this.flow = retryFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resume before execute is re-entered with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.flow.execute(null, this);
    }
}
