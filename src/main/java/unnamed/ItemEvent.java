package unnamed;

/** A failed request of a screen's view model: what was asked (its act), the error code and message. */
public final class ItemEvent {
    public final String action;
    public final int code;
    public final String message;

    public ItemEvent(String action, int code, String message) {
        this.action = action;
        this.code = code;
        this.message = message;
    }
}
