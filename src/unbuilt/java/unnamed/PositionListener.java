/*
 * Callback that receives the current position whenever it changes.
 */
package unnamed;

public interface PositionListener extends BaseListener {
    void onPositionChanged(long current);
}
