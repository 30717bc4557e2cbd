package unnamed;

/** Every batch of songs was deleted. */
public final class ArtworkCompleted extends ArtworkFiles {
}
