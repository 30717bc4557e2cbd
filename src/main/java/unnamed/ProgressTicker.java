package unnamed;

/**
 * The player's listener on the download queue that fills the play cache; the queue reaches the
 * player's context through owner.
 */
public final class ProgressTicker {
    public final PlayerManager owner;

    public ProgressTicker(PlayerManager owner) {
        this.owner = owner;
    }
}
