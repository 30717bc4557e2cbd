/*
 * Records System.nanoTime once, when the class is first initialised.
 */
package unnamed;

public abstract class StartupClock {
    public static final int INITIAL_STATE = 0;
    public static final long startNanos = System.nanoTime();
}
