package unnamed;

public abstract class PrefsConstants
{
  public static final or4 lazyHolder = ix.H(new StatusListenerFactory(9));
  public static       String           titleKey      = "title";
  public static       boolean          flagEnabled    = true;
  /**
   * cachedValue starts null; titleKey and flagEnabled are mutable statics.
   */
  public static       String           cachedValue;
}
