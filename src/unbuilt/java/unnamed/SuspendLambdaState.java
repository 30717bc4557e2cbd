/*
 * Frame for owner.process that keeps its locals across suspension. invokeSuspend stores the result
 * and sets label's sign bit to flag a resumed call, then re-enters process with this frame.
 */
package unnamed;

public final class SuspendLambdaState extends Continuation2 {
    public RtspResponse function;
    public PendingCollector continuation;
    public SyncMutex flow;
    public Object result;
    public int label;
    public final RtspResponse owner;

    public SuspendLambdaState(RtspResponse owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return owner.process(null, this);
    }
}
