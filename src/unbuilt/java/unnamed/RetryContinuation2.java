/*
 * Suspension state for one emit call on a FlowWrapper, holding the resume value, state label, a
 * loader and two counters between suspensions.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class RetryContinuation2
extends Continuation2 {
    public Object result;
    public int label;
    public CoroutineLoader state;
    public int retries;
    public int attempts;
    public FlowWrapper owner;
    public final FlowWrapper source;

    public RetryContinuation2(FlowWrapper dataFlowWrapper, Continuation continuation) {
        super(continuation);
        this.source = dataFlowWrapper;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Flags label with its sign bit while keeping its lower bits, then re-enters emit with
        // this object as the continuation and a null value.
        this.label = this.label | Integer.MIN_VALUE;
        return this.source.emit(null, (Continuation)this);
    }
}
