package unnamed;

/**
 * Runnables that BrowserTask posts to the main thread once its background work is done. kind 12: the
 * songs were taken out of a playlist (BrowserTask kind 0), so the playlist's view model tells its
 * observers "playlist_delete_song".
 */
public final class PostedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PostedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        BrowserTask task = (BrowserTask) this.target;
        ((PlayerViewModel) task.owner).getActionEvent().setValue("playlist_delete_song");
    }
}
