/*
 * Suspending callback that handles a QueryAction for a given hostname.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ActionDispatcher {
    Object invoke(String hostname, QueryAction requestData, Continuation continuation);
}
