/*
 * Coroutine that resumes a wrapped completion when it finishes. afterResume hands the state,
 * mapped through TaskExecutor.toResult, straight to the completion. resumeCancellableWith first
 * intercepts the completion and passes it to PlaylistSelection.resumeCancellable. getCallerFrame
 * exposes the completion as the caller frame only when it is a StackFrame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public class SuspendingContinuation2 extends ScopedCoroutineBase implements StackFrame {
    public final Continuation completion;
    public SuspendingContinuation2(CoroutineEnvironment context, Continuation completion) {
        super(context, true);
        this.completion = completion;
    }

    public void onCancellation() {
    }

    @Override
    public void resumeCancellableWith(Object state) {
        Continuation intercepted = ContinuationIntercepts.intercepted(this.completion);
        PlaylistSelection.resumeCancellable(TaskExecutor.toResult(state), intercepted);
    }

    @Override
    public void afterResume(Object state) {
        this.completion.resumeWith(TaskExecutor.toResult(state));
    }

    @Override
    public final boolean isIntercepted() {
        return true;
    }

    @Override
    public final StackFrame getCallerFrame() {
        Continuation completion = this.completion;
        if (completion instanceof StackFrame) {
            return (StackFrame) completion;
        }

        return null;
    }
}
