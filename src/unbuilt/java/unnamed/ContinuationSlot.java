/*
 * Abstract slot with two operations keyed by a Token: one tries to select and reports success, the
 * other returns an array of continuations.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ContinuationSlot {

    public abstract boolean trySelect(Token token);

    public abstract Continuation[] getContinuations(Token token);
}
