/*
 * Four shared constants, each created once at class initialization with the same argument 23
 * passed to the PlaylistSelection constructor.
 */
package unnamed;

public final class DispatcherKind extends PlaylistSelection {
    public static final DispatcherKind POOL_A;
    public static final DispatcherKind POOL_B;
    public static final DispatcherKind POOL_C;
    public static final DispatcherKind POOL_D;

    static {
        POOL_A = new DispatcherKind(23);
        POOL_B = new DispatcherKind(23);
        POOL_C = new DispatcherKind(23);
        POOL_D = new DispatcherKind(23);
    }

    public DispatcherKind(int i) {
        super(i);
    }
}
