/*
 * Static slots: a volatile instance, a kind-11 callback pool, a fallback provider.
 */
package unnamed;

public final class Singletons {
    public static volatile Singletons instance;
    public static final KindedCallback pool = new KindedCallback(11);
    public static FallbackProvider fallback;
}
