package unnamed;

/**
 * The NAS session holder ({@link ApiClient}) as its callers type it. Each caller makes sure the
 * holder is ready before it reads the session, under the name it gives that step.
 */
public interface ServerListStore {
    void ensureLoaded();

    default void prepare() {
        ensureLoaded();
    }

    default void load() {
        ensureLoaded();
    }

    default void refresh() {
        ensureLoaded();
    }

    default void reload() {
        ensureLoaded();
    }

    default void init() {
        ensureLoaded();
    }

    default void ensureInitialized() {
        ensureLoaded();
    }

    default void ensureReady() {
        ensureLoaded();
    }
}
