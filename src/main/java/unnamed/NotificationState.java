package unnamed;

/**
 * The relay notice's states (what the bar says) and the app-wide state of the notice: whether its
 * details are expanded (enabled) and the state it shows (current).
 */
public final class NotificationState {
    public static final int DEFAULT = 0;
    public static final int RELAY = 1;
    public static final int LOGIN = 2;
    public static final int LOCK = 3;
    public static final int SHARE = 4;
    /** The queue screen's name of RELAY: the session goes through the relay. */
    public static final int RELAY_LOGIN = RELAY;

    public static boolean enabled;
    public static int current = DEFAULT;

    private NotificationState() {
    }
}
