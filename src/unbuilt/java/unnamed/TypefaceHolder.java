/*
 * Exposes one shared TypefaceHolder through INSTANCE, adding nothing to TypefaceBase.
 */
package unnamed;

public final class TypefaceHolder extends TypefaceBase {
    public static final TypefaceHolder INSTANCE = new TypefaceHolder();
}
