/*
 * Names two interpolation choices, Lsq2 and Impulse, for callers to select.
 */
package unnamed;

public enum InterpolationMode {
    Lsq2,
    Impulse;

    private InterpolationMode() {
    }
}
