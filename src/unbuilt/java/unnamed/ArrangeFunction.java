/*
 * Places the items from startIndex up to endIndex through the oe3 scope. Each item's position is
 * the shared start offset plus what its own CursorUtil, or the fallback one, returns for the room
 * left in baseWidth. Each item's entry in itemWidths is passed along with it.
 */
package unnamed;

public final class ArrangeFunction extends ArrangeBase implements ce1 {

    public final int[] offsets;

    public final int offsetStart;

    public final int startIndex;

    public final int endIndex;

    public final pe3[] items;

    public final x81 fallbackContext;

    public final int baseWidth;

    public final fz1 decoder;

    public final int[] itemWidths;

    public ArrangeFunction(int[] offsets,
                           int offsetStart,
                           int startIndex,
                           int endIndex,
                           pe3[] items,
                           x81 fallbackContext,
                           int baseWidth,
                           fz1 decoder,
                           int[] itemWidths)
    {
        super(1);

        this.offsets = offsets;
        this.offsetStart = offsetStart;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.items = items;
        this.fallbackContext = fallbackContext;
        this.baseWidth = baseWidth;
        this.decoder = decoder;
        this.itemWidths = itemWidths;
    }

    @Override
    public final Object a(Object obj) {
        oe3 scope = (oe3) obj;
        // With no offsets array the placement starts from 0.
        int xOffset = offsets != null ? offsets[offsetStart] : 0;
        int startIndex = this.startIndex;
        for (int i = startIndex; i < endIndex; i++) {
            pe3 it = items[i];
            xt1.w(it);
            Object parentData = it.r();
            x04 data = parentData instanceof x04 ? (x04) parentData : null;

            // Use the item's own alignment, falling back to the shared one
            CursorUtil alignmentLine;
            if (data == null || (alignmentLine = data.c) == null) {
                alignmentLine = fallbackContext.d;
            }
            int itemSize = it.I();
            // For example, with baseWidth 100 and an item size of 40, e receives 60, and the
            // result is added to xOffset.
            int position = xOffset + alignmentLine.e(baseWidth - itemSize, decoder);
            // itemWidths is indexed from startIndex, so it needs at least endIndex minus
            // startIndex entries.
            oe3.d(scope, it, itemWidths[i - startIndex], position);
        }
        return x25.a;
    }
}
