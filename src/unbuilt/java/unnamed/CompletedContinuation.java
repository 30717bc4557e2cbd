/*
 * Immutable record of a finished continuation: its result plus an optional cancel handler,
 * cancellation callback, idempotent-resume token and cancellation cause. It has value-based
 * equals, hashCode and toString, a constructor that clears chosen fields by bit mask, and a copy
 * method that replaces the cancel handler and cause unless mask bits say to keep them.
 */
package unnamed;

public final class CompletedContinuation {
    public final CancelHandler cancelHandler;
    public final Throwable cancelCause;
    public final Object result;
    public final Object idempotentResume;
    public final Function3 onCancellation;

    public CompletedContinuation(Object result, CancelHandler cancelHandler, Function3 onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bit 2 of mask clears cancelHandler, bit 4 clears onCancellation and bit 16 clears
     * cancelCause; idempotentResume is always null. Example: mask 6 keeps result and cancelCause
     * and sets cancelHandler and onCancellation to null.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, Function3 onCancellation, Throwable cancelCause, int mask) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancelCause);
    }

    /**
     * The bits work the other way from the constructor: bit 2 keeps the original cancelHandler
     * instead of the one passed in, and bit 16 keeps the original cancelCause. result,
     * onCancellation and idempotentResume are always copied. Example: mask 2 keeps the handler and
     * takes the new cause.
     */
    public static CompletedContinuation copy(CompletedContinuation completed, CancelHandler cancelHandler, Throwable cancelCause, int mask) {
        return new CompletedContinuation(completed.result, (mask & 2) != 0 ? completed.cancelHandler : cancelHandler, completed.onCancellation, completed.idempotentResume, (mask & 16) != 0 ? completed.cancelCause : cancelCause);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) other;
        // All five fields must match pairwise, with two nulls counting as equal.
        if (!Intrinsics.areEqual(this.result, completedContinuation.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object result = this.result;
        // Null fields add 0; the 31-based folding runs in the same field order as equals, so equal
        // records hash alike.
        int hash = (result == null ? 0 : result.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        hash = (hash + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        Function3 onCancellation = this.onCancellation;
        hash = (hash + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        hash = (hash + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cancelCause = this.cancelCause;
        return hash + (cancelCause != null ? cancelCause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
