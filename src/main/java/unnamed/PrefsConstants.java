/*
 * Static shared settings: a lazily created object, a "title" key, an enabled flag and an initially
 * null cached string.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class PrefsConstants
{
  public static final Lazy lazyHolder = LazyKt.lazy(new StatusListenerFactory(9));
  public static       String           titleKey      = "title";
  public static       boolean          flagEnabled    = true;
  public static       String           cachedValue;
}
