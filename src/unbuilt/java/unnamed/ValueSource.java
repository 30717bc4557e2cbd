/*
 * Exposes an Object through fetch and a WindowedTimeline through fetchState.
 */
package unnamed;

public interface ValueSource {
    Object fetch();

    WindowedTimeline fetchState();
}
