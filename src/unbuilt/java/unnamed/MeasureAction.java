/*
 * Reads a measured item's width and height, or 0 by 0 for null, and packs them into one long
 * through PackedSize; both kind values run the same steps. The PackedSize built from it is
 * discarded, so invoke's only result is UnitValue.INSTANCE. The getClass() calls make a null
 * receiver, or a null source when the item is non-null, throw NullPointerException.
 */
package unnamed;

public final class MeasureAction extends ArrangeBase implements Action {
    public final int kind;
    public final SizeReceiver receiver;
    public final SizeSource source;

    public MeasureAction(SizeReceiver onError, SizeSource onSuccess, int type) {
        super(1);
        this.kind = type;
        this.receiver = onError;
        this.source = onSuccess;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0: {
                MeasuredItem placeable = (MeasuredItem)object;
                int width = 0;
                int height = 0;
                if (placeable != null) {
                    source.getClass();
                    width = placeable.getMeasuredWidth();
                    height = placeable.getMeasuredHeight();
                }
                // Combines both dimensions into a single long value.
                long measuredSize = PackedSize.pack(width, height);
                new PackedSize(measuredSize);
                receiver.getClass();
                return UnitValue.INSTANCE;
            }
            default: {
                MeasuredItem density = (MeasuredItem)object;
                int width = 0;
                int height = 0;
                if (density != null) {
                    source.getClass();
                    width = density.getMeasuredWidth();
                    height = density.getMeasuredHeight();
                }
                long measuredSize = PackedSize.pack(width, height);
                new PackedSize(measuredSize);
                receiver.getClass();
                return UnitValue.INSTANCE;
            }
        }
    }
}
