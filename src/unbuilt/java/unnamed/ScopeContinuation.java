/*
 * Continuation frame for ScopeConfig.dispatch. On resume, u keeps the value in pendingResult, sets
 * the top bit of suspendFlags and calls the owner's dispatch with 0L, 0L and this frame.
 */
package unnamed;

public final class ScopeContinuation extends ze0 {
    public Object pendingResult;
    public int suspendFlags;
    public final ScopeConfig owner;
    public long resumeCount;

    public ScopeContinuation(ScopeConfig scopeConfig, ze0 continuation) {
        super(continuation);
        this.owner = scopeConfig;
    }

    @Override
    public final Object u(Object obj) {
        this.pendingResult = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.owner.dispatch(0L, 0L, this);
    }
}
