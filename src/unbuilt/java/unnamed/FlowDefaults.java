package unnamed;

public abstract class FlowDefaults {
    /**
     * Read from the system property, defaulting to 16.
     */
    public static final int DEFAULT_CONCURRENCY;

    static {
        DEFAULT_CONCURRENCY = GlidePriority.readIntProperty("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
