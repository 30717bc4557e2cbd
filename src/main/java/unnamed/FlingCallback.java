/*
 * Callback that receives a fling's starting velocity and a flag saying whether the user started
 * it.
 */
package unnamed;

public interface FlingCallback {
    void onFling(float initialVelocity, boolean fromUser);
}
