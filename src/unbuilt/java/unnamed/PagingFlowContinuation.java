/*
 * Continuation frame for PagingFlowBuilder.load. On resume, u stores the value in lastValue, sets
 * the top bit of suspendFlags and calls load again with null and this frame.
 */
package unnamed;

public final class PagingFlowContinuation extends ze0 {
    public Object lastValue;
    public int suspendFlags;
    public PagingFlowBuilder stepState;
    public ListLoaderBase callback;
    public final PagingFlowBuilder machine;

    public PagingFlowContinuation(PagingFlowBuilder pagingFlowBuilder, ze0 continuation) {
        super(continuation);
        this.machine = pagingFlowBuilder;
    }

    @Override
    public final Object u(Object obj) {
        this.lastValue = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        PagingFlowBuilder async = this.machine;
        return PagingFlowBuilder.load(async, null, this);
    }
}
