/*
 * Holds a page event flow, a UI event receiver and a value listener for one cached page. The
 * reader and writer defaults are created once when the class loads and are shared by every
 * instance.
 */
package unnamed;

public final class CachedPageHolder {
    public static final PlaybackQueueCallback defaultReader;
    public static final PageWriter defaultWriter;
    public final PageEventFlow source;
    public final UiEventReceiver dimensions;
    public final ValueListener cursor;

    static {
        defaultReader = new PlaybackQueueCallback();
        defaultWriter = new PageWriter();
    }

    public CachedPageHolder(PageEventFlow flow, UiEventReceiver receiver, ValueListener valueListener, Action0 cachedPageEvent) {
        // cachedPageEvent goes through a not-null parameter check before any field is assigned;
        // only the other three arguments are stored.
        Intrinsics.checkNotNullParameter(cachedPageEvent, "cachedPageEvent");
        this.source = flow;
        this.dimensions = receiver;
        this.cursor = valueListener;
    }
}
