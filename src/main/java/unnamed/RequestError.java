package unnamed;

/** A failed NAS request: its act, the error code and the message shown for it. */
public final class RequestError {
    public final String act;
    public final int code;
    public final String message;

    public RequestError(String act, int code, String message) {
        this.act = act;
        this.code = code;
        this.message = message;
    }
}
