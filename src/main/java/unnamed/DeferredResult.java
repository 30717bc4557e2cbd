/*
 * Guards a one-shot result for a target object: a caller either detaches or sends one result, and
 * sendResult hands that result to the subclass's onResult. isDone reports whether either has
 * happened. Repeated or out-of-order calls throw IllegalStateException naming the target.
 */
package unnamed;

import java.util.List;

public abstract class DeferredResult {
    public boolean detached;
    public int flags;
    public boolean resultSent;
    public final Object target;

    public DeferredResult(Object obj) {
        this.target = obj;
    }

    /**
     * Allowed only once and only before sendResult. A sendResult after detach is still accepted,
     * because sendResult checks only resultSent.
     */
    public void detach() {
        if (!this.detached) {
            Object obj = this.target;
            if (this.resultSent) {
                throw new IllegalStateException("detach() called when sendResult() had already been called for: " + obj);
            }
            this.detached = true;
            return;
        }
        Object obj = this.target;
        throw new IllegalStateException("detach() called when detach() had already been called for: " + obj);
    }

    public final boolean isDone() {
        if (this.detached || this.resultSent) {
            return true;
        }
        return false;
    }

    public abstract void onResult(Object obj);

    public final void sendResult(List list) {
        if (!this.resultSent) {
            // Set before onResult so that a nested sendResult from inside onResult throws instead
            // of delivering a second result.
            this.resultSent = true;
            onResult(list);
            return;
        }
        Object obj = this.target;
        throw new IllegalStateException("sendResult() called when either sendResult() or sendError() had already been called for: " + obj);
    }
}
