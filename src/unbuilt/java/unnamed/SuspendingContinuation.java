/*
 * Resume state for one suspending call on gz3. u stores the result, sets the sign bit of label,
 * and calls delegate.j with this object so it continues from its saved progress.
 */
package unnamed;

public final class SuspendingContinuation extends Continuation2 {
    public gz3 resultHolder;
    public gx2 innerContinuation;
    public Object pendingResult;
    public int label;
    public final gz3 delegate;

    public SuspendingContinuation(gz3 owner, Continuation2 continuation) {
        super(continuation);
        this.delegate = owner;
    }

    @Override
    public final Object u(Object result) {
        this.pendingResult = result;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.j(this);
    }
}
