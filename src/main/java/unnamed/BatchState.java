package unnamed;

/** The progress of a run of delete requests: how many batches the user has allowed so far. */
public final class BatchState {
    public int done;
}
