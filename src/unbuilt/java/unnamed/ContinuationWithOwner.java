/*
 * Continuation that stores the value it resumes with, marks itself as resumed, and re-enters its
 * owner's runSuspending with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationWithOwner extends Continuation2 {
    public final SuspendSource owner;
    public Object result;
    public int label;

    public ContinuationWithOwner(SuspendSource source, Continuation continuation) {
        super(continuation);
        this.owner = source;
    }

    @Override
    public final Object resumeWithResult(Object obj) {
        this.result = obj;
        // Setting bit 31 flags the resume and leaves the lower bits of label, the state,
        // unchanged.
        this.label |= 0x80000000;
        return this.owner.runSuspending(null, this);
    }
}
