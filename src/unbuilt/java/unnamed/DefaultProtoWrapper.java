/*
 * Protobuf message wrapper whose getDefaultInstance returns the inherited defaultInstance and
 * whose clone returns cloneBuilder's result.
 */
package unnamed;

public final class DefaultProtoWrapper extends ProtoMessageBase implements ProtoMessageOps {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return this.cloneBuilder();
    }

    public DefaultProtoWrapper(final com.google.crypto.tink.shaded.protobuf.e e) {
        super(e);
    }
}
