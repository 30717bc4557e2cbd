/*
 * Scroll state with separate horizontal and vertical AxisState objects and the time of the last
 * update.
 */
package unnamed;

public final class ScrollState {
    public final AxisState horizontal;

    public final AxisState vertical;

    /**
     * Starts at 0 until something assigns it.
     */
    public long lastUpdateTime;

    public ScrollState() {
        this.horizontal = new AxisState();
        this.vertical = new AxisState();
    }
}
