/*
 * Continuation for IndexedFlowMapper.emitFiltered. On resume it stores the result, sets the sign
 * bit of label to mark a resumption, and re-enters emitFiltered with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class StateMachineContinuation extends Continuation2
{
    public IndexedFlowMapper source;
    public FlowCollector flow;
    public Object result;
    public int label;
    public final IndexedFlowMapper this_;

    public StateMachineContinuation(final IndexedFlowMapper this_, final Continuation continuation) {
        super(continuation);
        this.this_ = this_;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this_.emitFiltered(null, (Continuation)this);
    }
}
