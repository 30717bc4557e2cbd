package unnamed;

/** Told when the one-time move of the downloaded songs is over (moved, refused or nothing to move). */
public interface MigrationCallback {
    void onDone();
}
