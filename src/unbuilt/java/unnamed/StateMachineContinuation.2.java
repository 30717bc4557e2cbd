/*
 * Continuation frame for StateMachine.run. On resume, u keeps the value in resultBuffer, sets the
 * top bit of suspendFlags and re-enters machine.run with null and this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class StateMachineContinuation extends ze0 {
    public Object resultBuffer;
    public int suspendFlags;
    public fu3 isLoading;
    public StateMachine listener;
    public final StateMachine machine;

    public StateMachineContinuation(StateMachine stateMachine, Continuation<Object> continuation) {
        super(continuation);
        this.machine = stateMachine;
    }

    @Override
    public final Object u(Object obj) {
        this.resultBuffer = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.machine.run(null, this);
    }
}
