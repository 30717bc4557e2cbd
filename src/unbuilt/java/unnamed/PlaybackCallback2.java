/*
 * Listener interface with separate notifications for starting, adding an item, removing an item
 * and completing.
 */
package unnamed;

public interface PlaybackCallback2 {

    void onStart();

    void onItemAdded(hq item);

    void onItemRemoved(hq item);

    void onComplete();
}
