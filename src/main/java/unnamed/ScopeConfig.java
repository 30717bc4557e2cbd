package unnamed;

import android.content.Context;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MainActivity's migrator of the older version's data (TaskRunnable names it AudioPathMigrator):
 * the songs the older version saved in the AiMusic folder move to Music/AiMusic, and the play
 * counts, ratings, favourites, lyrics and playlists of its database join the library.
 */
public final class ScopeConfig {
    /** The songs (relative_path, id) TaskRunnable 14 found, for TaskRunnable 15 to move. */
    public static ArrayList<HashMap<String, String>> pendingAudioMoves;

    public final int kind;
    /** Set while the user is asked for write access to the songs to move. */
    public boolean pending;

    public ScopeConfig(int kind) {
        this.kind = kind;
    }

    public ScopeConfig getConfig() {
        return this;
    }

    public ScopeConfig databaseSupport() {
        return this;
    }

    /**
     * Carries the older version's database over into the library (TaskRunnable 12), off the main
     * thread, once the library lists the songs on the device (where there is an older database):
     * the migration looks its songs up there.
     */
    public void request(Context context) {
        HandlerThread thread = new HandlerThread("migrateDatabase");
        thread.start();
        new LooperHandler(thread.getLooper()).post(() -> {
            if (context.getDatabasePath("AiMusic_Database.db").exists()) {
                SyncTask.update(context, false);
            }
            new TaskRunnable(this, context, thread, 12).run();
        });
    }
}
