/*
 * Hands out the shared SerializerInstances.instance from serializer() on each call.
 */
package unnamed;

public final class SerializerHolder {
    public final SerializerDef serializer() {
        return SerializerInstances.instance;
    }
}
