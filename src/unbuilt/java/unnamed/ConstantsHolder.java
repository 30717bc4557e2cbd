/*
 * Holds one shared static ConfigValue built with argument 0 as a default.
 */
package unnamed;

public abstract class ConstantsHolder {

    public static final ConfigValue DEFAULT_CONFIG = new ConfigValue(0);
}
