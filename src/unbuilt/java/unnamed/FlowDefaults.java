package unnamed;

public abstract class FlowDefaults {
    /**
     * Always 0, since the static block assigns a constant.
     */
    public static final int DEFAULT_CONCURRENCY;

    static {
        DEFAULT_CONCURRENCY = 0;
        GlidePriority.readIntProperty("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
