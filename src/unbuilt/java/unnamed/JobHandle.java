/*
 * Links a select clause's owner, job scope and block to whatever registration result gets stored,
 * and releases that result on dispose.
 */
package unnamed;

public final class JobHandle {
    public final CoroutineJob scope;
    public final SuspendLambda block;
    public Object result;
    public final SelectContext owner;
    public int index;

    public JobHandle(SelectContext owner, CoroutineJob scope, SuspendLambda block) {
        ClauseRegistrar registrar = ClauseRegistrar.INSTANCE;
        ClauseResultProcessor processor = ClauseResultProcessor.INSTANCE;
        this.owner = owner;
        this.scope = scope;
        this.block = block;
        // -1 means no slot index has been assigned yet.
        this.index = -1;
    }

    /**
     * A segment result has its slot at index cleaned using the owner's context; a DisposableHandle
     * result is disposed; a null or any other result is left alone.
     */
    public final void dispose() {
        Object current = this.result;
        if (current instanceof CleanableSegment) {
            ((CleanableSegment) current).cleanSlot(this.index, this.owner.context);
        } else {
            DisposableHandle handle;
            if (current instanceof DisposableHandle) {
                handle = (DisposableHandle) current;
            } else {
                handle = null;
            }
            if (handle != null) {
                handle.dispose();
            }
        }
    }
}
