package unnamed;

/** The user refused to delete the songs. */
public final class ArtworkCanceled extends ArtworkFiles {
}
