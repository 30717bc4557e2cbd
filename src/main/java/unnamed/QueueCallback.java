package unnamed;

/**
 * kind 29: the handler PlaybackQueueManager hands with its get_playback_queue request; the
 * answer reaches PlaybackQueueManager.onQueue through PlaybackCallback.
 */
public final class QueueCallback {
    public final int kind;
    public final Object target;

    public QueueCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
