/*
 * Holds four shared ScopeConfig constants, one for each pairing of a null or
 * ServerListStore.DEFAULT store with a false or true flag.
 */
package unnamed;

public abstract class ScopeConfigs {

	public static final ScopeConfig nullSourceFalse = new ScopeConfig((ServerListStore)null, false);

	public static final ScopeConfig nullSourceTrue = new ScopeConfig((ServerListStore)null, true);

	public static final ScopeConfig sourceFalse = new ScopeConfig(ServerListStore.DEFAULT, false);

	public static final ScopeConfig sourceTrue = new ScopeConfig(ServerListStore.DEFAULT, true);
}
