/*
 * Continuation that stores the value it resumes with, marks itself as resumed, and re-enters the
 * owner's runLoop with itself. The state fields are not set here.
 */
package unnamed;

public final class SuspendStateHolder extends Continuation2 {
    public final StatusListener owner;
    public Object result;
    public int label;
    public StatusListener callState;
    public ChannelCursor collector;
    public PendingSource flow;

    public SuspendStateHolder(StatusListener statusListener, Continuation2 continuation) {
        super(continuation);
        this.owner = statusListener;
    }

    @Override
    public final Object resumeWithResult(Object obj) {
        this.result = obj;
        // Bit 31 flags the resume, and the lower bits of label are kept.
        this.label |= 0x80000000;
        return this.owner.runLoop(this);
    }
}
