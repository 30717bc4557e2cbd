/*
 * Suspension state for one call of the owner's execute method: it stores the resume value and
 * restarts execute with itself as the continuation.
 */
package unnamed;

public final class CoroutineStateMachine extends Continuation2 {
    public final SyncHolder owner;
    public SyncHolder state;
    public SyncMutex flow;
    public Object result;
    public SyncState stateData;
    public int label;

    public CoroutineStateMachine(SyncHolder owner, Continuation2 baseContinuation) {
        super(baseContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while the lower bits keep the state number, then hands this
        // same object back to execute.
        this.label = this.label | Integer.MIN_VALUE;
        return owner.execute(this);
    }
}
