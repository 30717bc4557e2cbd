package unnamed;

/** Receives the list a NAS request loaded, or its error code and message. */
public interface ListCallback {
    void onResult(Object result);

    void onError(int code, String message);
}
