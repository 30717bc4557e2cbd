/*
 * A layout decoration built with 0, 0 and 3, shared as DEFAULT. decorate applies EntityAdapter to
 * the writer and list updater with 0, then closes the writer's group, in that order.
 */
package unnamed;

public final class DefaultLayoutDecoration extends LayoutDecoration {
    public static final DefaultLayoutDecoration DEFAULT = new DefaultLayoutDecoration(0, 0, 3);

    public DefaultLayoutDecoration(int i, int j, int k) {
        super(i, j, k);
    }
    @Override
    public final void decorate(LayoutTarget window, ListUpdater listUpdater, SlotBuffer writer, DecorationScope context) {
        EntityAdapter.apply(writer, listUpdater, 0);
        writer.finishGroup();
    }
}
