/*
 * Thin protobuf message wrapper over the shaded protobuf runtime that exposes the base class's
 * default instance and builder cloning through ProtoMessageOps.
 */
package unnamed;

public final class ProtoMessageWrapper extends ProtoMessageBase implements ProtoMessageOps {

    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        // Cloning returns the builder produced by the base class rather than a copy made here.
        return super.cloneBuilder();
    }

    public ProtoMessageWrapper(com.google.crypto.tink.shaded.protobuf.e m) {
        super(m);
    }
}
