/*
 * Declares layout hooks: building constraints from three ints and a flag, measuring placeables
 * into a MeasureResult, arranging with int arrays, and reading main- and cross-axis sizes.
 */
package unnamed;

public interface FlowMeasurePolicy {

    void arrange(final int n, final MeasureScope measureScope, final int[] array, final int[] array2);

    long computeConstraints(final int p0, final int p1, final int p2, final boolean p3);

    MeasureResult measure(final Placeable[] p0, final MeasureScope p1, final int[] p2, final int p3, final int p4, final int[] p5, final int p6, final int p7, final int p8);

    int mainAxisSize(final Placeable p0);

    int crossAxisSize(final Placeable p0);
}
