/*
 * Lazily created process-wide singleton holding a HandlerExecutor.
 */
package unnamed;

public final class FontManager extends FlowUtils {
    public static volatile FontManager sInstance;
    public static final Placeholder placeholder = new Placeholder(0);
    public final HandlerExecutor cache = new HandlerExecutor();

    public static FontManager getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        // Double-checked locking. The volatile field lets the unlocked path see a fully built
        // instance, and the lock lets only one be created.
        synchronized (FontManager.class) {
            if (sInstance == null) {
                sInstance = new FontManager();
            }
        }
        return sInstance;
    }
}
