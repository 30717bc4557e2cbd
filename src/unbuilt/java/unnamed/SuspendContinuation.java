/*
 * Continuation that saves the resumed value in result and re-enters the owner's invoke with
 * itself.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {

    public final SuspendOwner owner;

    public Object result;

    public int label;

    public SuspendContinuation(SuspendOwner suspendOwner, Continuation2 completion) {
        super(completion);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets only the sign bit and keeps the lower 31 bits of label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(this);
    }
}
