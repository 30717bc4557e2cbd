package unnamed;

/** The reply of a NAS request: its result, or its error code and message. */
public interface ResultListener {
    void onSuccess(Object result);

    void onFailure(int code, String message);
}
