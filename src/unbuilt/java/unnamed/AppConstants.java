/*
 * Loading the class runs Preferences.INSTANCE.initialize() once, through its static block.
 */
package unnamed;

public abstract class AppConstants {
    public static final int FLAGS;

    static {
        FLAGS = 0;
        Preferences.INSTANCE.initialize();
    }
}
