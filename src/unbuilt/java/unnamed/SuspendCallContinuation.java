/*
 * Continuation that stores the value it resumes with, marks itself as resumed, and re-enters
 * owner.execute with itself. stateHolder and intermediate are not set here.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendCallContinuation extends Continuation2 {
    public CoroutineLoader stateHolder;
    public final SuspendingTask owner;
    public Object result;
    public int label;
    public Object intermediate;

    public SuspendCallContinuation(SuspendingTask task, Continuation continuation) {
        super(continuation);
        this.owner = task;
    }

    @Override
    public final Object resumeWithResult(Object obj) {
        this.result = obj;
        // Bit 31 flags the resume, and the lower bits of label are kept.
        this.label |= 0x80000000;
        return this.owner.execute(null, this);
    }
}
