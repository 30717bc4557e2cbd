package unnamed;

/**
 * One NAS API request in flight: the view model that made it and the callback its answer goes to.
 */
public final class RequestContext {
    public final Object owner;
    public final Object callback;

    public RequestContext(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
