/*
 * Holds defaultSpacing, copied once from SpacingDefaults.value when the class initializes.
 */
package unnamed;

public abstract class LayoutConstants {
    public static final float defaultSpacing = SpacingDefaults.value;
    static {
        final int margin = MarginDefaults.value;
        final int padding = PaddingDefaults.value;
    }
}
