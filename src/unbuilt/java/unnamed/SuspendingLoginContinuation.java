/*
 * Holds the suspended state of `ConnectionRegistry.processLoginInfo`: the resume result, a flag
 * word and a login entry saved across suspension. When the coroutine resumes, `invokeSuspend`
 * stores the result, sets the sign bit of `flags` to mark the frame as resumed, and calls
 * `processLoginInfo` again with this frame, passing null for its other two arguments.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingLoginContinuation extends ContinuationImpl {
    public Object value;
    public int flags;
    public NasLoginInfoEntity loginInfo;
    public final ConnectionRegistry owner;

    public SuspendingLoginContinuation(ConnectionRegistry owner,
                                       Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.processLoginInfo(this, null, null);
    }
}
