/*
 * Keeps one shared WrappedSerializer, built over BasicSerializers.primary when the class is
 * loaded.
 */
package unnamed;

public final class SerializerHolder2 {
    public static final WrappedSerializer sharedSerializer = new WrappedSerializer(BasicSerializers.primary);
}
