/*
 * Holds one shared Codec built with CompositionLocalDefault.DEFAULT when the class loads.
 */
package unnamed;

public abstract class SharedInstanceHolder
{
    public static final Codec instance = new Codec(CompositionLocalDefault.DEFAULT);
}
