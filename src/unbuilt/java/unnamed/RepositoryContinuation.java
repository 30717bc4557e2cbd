/*
 * Continuation frame re-entered through FlowUtils.await. On resume, u saves the result in
 * lastValue, sets the top bit of suspendFlags and calls await with two nulls and this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class RepositoryContinuation extends ze0 {
    public Object lastValue;
    public int suspendFlags;
    public fu3 stepState;
    public Repository repository;

    public RepositoryContinuation(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object u(Object obj) {
        this.lastValue = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        return FlowUtils.await(null, null, this);
    }
}
