/*
 * Two-argument composable adapter around a ComposableFunction, with kind set by the constructor
 * that was used. Kind 0 either runs the block in LicenseItemScope or skips the group. Kind 1
 * renders the block through SharedHelpers.renderContent.
 */
package unnamed;

public final class ComposeLambda extends ArrangeBase implements TwoArgFunction {
    public final int kind;
    public final ComposableFunction block;

    public ComposeLambda(ComposableFunction composableFunction) {
        super(2);
        this.kind = 0;
        this.block = composableFunction;
    }

    public ComposeLambda(ComposableFunction composableFunction, int i) {
        super(2);
        this.kind = 1;
        this.block = composableFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                int intValue = ((Number) obj2).intValue();
                // Passes bit 0 of the flags, and whether bits 0 and 1 differ from 2, to
                // shouldExecute. For example, 2 gives (0, false) and 3 gives (1, true).
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Integer num = 6;
                    block.invoke(LicenseItemScope.instance, composer, num);
                } else {
                    // Skipping leaves the group's earlier output in place instead of re-running
                    // the block.
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            default:
                UiComposer composer2 = (UiComposer) obj;
                ((Number) obj2).intValue();
                // The incoming int is ignored here, and fixed flags derived from 7 are passed on
                // instead.
                int flags = PlaylistSelection.changedFlags(7);
                SharedHelpers.renderContent(block, composer2, flags);
                return UnitValue.INSTANCE;
        }
    }
}
