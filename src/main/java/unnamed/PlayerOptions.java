package unnamed;

/** The queue screen's player options (its field playerOptions; nothing sets them yet). */
public final class PlayerOptions {
}
