package unnamed;

import com.velveza.aimusics.MainActivity;

/**
 * What MainActivity.showUpdateMessageIfNeeded hands the API 30+ scan of the songs in the old
 * AiMusic folder (BackgroundTask 8, TaskRunnable 14): the screen that asks, the callback told when
 * the move is over, and the migrator.
 */
public final class AudioUriCheck {
    public final MainActivity activity;
    public final MigrationCallback callback;
    public final ScopeConfig migrator;

    public AudioUriCheck(MainActivity activity, MigrationCallback callback, ScopeConfig migrator) {
        this.activity = activity;
        this.callback = callback;
        this.migrator = migrator;
    }
}
