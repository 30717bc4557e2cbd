/*
 * Holds one shared Config, built from CompositionLocalDefault.DEFAULT when the class loads.
 */
package unnamed;

public abstract class DefaultSettings {
    public static final Config DEFAULT = new Config(CompositionLocalDefault.DEFAULT);
}
