package unnamed;

/** A callback run with the outcome of a user's choice (a permission request, an error dialog). */
public interface Action {
    void onResult(int result);
}
