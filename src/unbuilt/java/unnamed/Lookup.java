/*
 * Adds to LookupBase a getter for a PlaybackStateSource holder.
 */
package unnamed;

public abstract interface Lookup extends LookupBase {
    public abstract PlaybackStateSource getHolder();
}
