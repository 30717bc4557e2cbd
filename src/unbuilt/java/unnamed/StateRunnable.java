/*
 * Holds a session and a kind and performs one session step when run: kind 0 finishes preparation,
 * kind 1 asks the session's callback to continue loading, and any other kind sets the retryPending
 * flag.
 */
package unnamed;

public final class StateRunnable implements Runnable {
    public StateRunnable(RtspSession session, int i) {
        this.kind = i;
        this.owner = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.finishPrepare();
                return;
            case 1:
                RtspSession session = this.owner;
                // After the session is released, the callback is not called, so a continue-loading
                // request posted earlier does nothing.
                if (!session.released) {
                    PeriodCallback callback = session.callback;
                    callback.onContinueLoading(session);
                    return;
                }
                return;
            default:
                this.owner.retryPending = true;
                return;
        }
    }

    public final int kind;
    public final RtspSession owner;
}
