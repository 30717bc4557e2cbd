/*
 * Returns the shared SerializerImpl instance as the KSerializer.
 */
package unnamed;

public final class SerializerCompanion {

    public final KSerializer serializer() {
        return SerializerImpl.INSTANCE;
    }
}
