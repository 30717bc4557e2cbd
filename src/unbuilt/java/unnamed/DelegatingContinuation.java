/*
 * Continuation that stores the resumed result and then re-enters the delegate's run with itself.
 */
package unnamed;

public final class DelegatingContinuation extends Continuation2 {
    public SuspendTask owner;
    public Object result;
    public int label;
    public final SuspendTask delegate;

    public DelegatingContinuation(SuspendTask delegate, Continuation2 continuation2) {
        super(continuation2);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption for run.
        label |= Integer.MIN_VALUE;
        return this.delegate.run(this);
    }
}
