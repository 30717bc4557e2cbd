package unnamed;

/**
 * The result of a request: its data on success, or the failure's code and message.
 */
public final class ListResult {
    public final Object data;
    public final int code;
    public final String message;
    private final boolean success;

    public ListResult(Object data) {
        this.data = data;
        this.code = 0;
        this.message = null;
        this.success = true;
    }

    public ListResult(int code, String message) {
        this.data = null;
        this.code = code;
        this.message = message;
        this.success = false;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
