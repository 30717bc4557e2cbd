/*
 * Acts as a one-holder gate: trySelect atomically claims an empty slot, and getContinuations
 * empties it again and returns Continuations.RELEASED.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;

public final class ExclusiveRequestGate extends Claimer {
    public final AtomicReference claimed = new AtomicReference<>(null);

    @Override
    public final boolean trySelect(Token finishing) {
        ClaimToken claim = (ClaimToken) finishing;
        AtomicReference atomicReference = this.claimed;
        // Of several callers racing on an empty slot, exactly one gets true, until
        // getContinuations resets the slot.
        return atomicReference.compareAndSet(null, ClaimMarker.CLAIMED);
    }

    @Override
    public final Continuation[] getContinuations(Token finishing) {
        ClaimToken claim = (ClaimToken) finishing;
        this.claimed.set(null);
        return Continuations.RELEASED;
    }
}
