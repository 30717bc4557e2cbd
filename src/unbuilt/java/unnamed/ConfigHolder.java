/*
 * Holds one shared static ComposableFunction, built once from fixed arguments.
 */
package unnamed;

public abstract class ConfigHolder {

    public static final ComposableFunction defaultConfig = new ComposableFunction(-1759434350, vb.t, false);
}
