package unnamed;

import com.velveza.aimusics.MainActivity;

/**
 * The same as AudioUriCheck for the scan below API 30 (BackgroundTask 7, TaskRunnable 13), where
 * the files are moved by path.
 */
public final class AudioPathCheck {
    public final MainActivity activity;
    public final MigrationCallback callback;
    public final ScopeConfig migrator;
    public final int kind;

    public AudioPathCheck(MainActivity activity, MigrationCallback callback, ScopeConfig migrator, int kind) {
        this.activity = activity;
        this.callback = callback;
        this.migrator = migrator;
        this.kind = kind;
    }
}
