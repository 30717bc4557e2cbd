package unnamed;

/** How the user answered the system's request to delete the device's songs (MediaSyncManager). */
public abstract class ArtworkFiles {
}
