/*
 * Holds the state of a suspended call into ResultOwner.fetch: when resumed, it stores the result,
 * sets the top bit of label and calls fetch again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResultWrapper extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int label;
    public final ResultOwner owner;

    public SuspendResultWrapper(ResultOwner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.fetch(false, this);
    }
}
