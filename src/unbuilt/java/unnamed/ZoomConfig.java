/*
 * Zoom state: scale 1 on both axes, maxScale 8, and startTime from ZoomDefaults.
 */
package unnamed;

public final class ZoomConfig {
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float maxScale = 8.0f;
    public long startTime;

    public ZoomConfig() {
        int token = ZoomDefaults.value;
        this.startTime = ZoomDefaults.initialTime;
    }
}
