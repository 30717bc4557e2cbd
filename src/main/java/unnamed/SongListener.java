package unnamed;

/**
 * Waits for the answer to a request to the NAS's player: Boolean.TRUE for a command done, a
 * ListResult for a failure, the progress model, or the queue's songs.
 */
public interface SongListener {
    void onResult(Object result);
}
