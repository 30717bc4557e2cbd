package unnamed;

/** A yes/no result (SwitchingCallback: the storage permission, type 2; the sleep timer's end, type 11). */
public interface BooleanCallback {
    void accept(Boolean value);
}
