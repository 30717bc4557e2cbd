/*
 * Message wrapper built over a shaded protobuf message. clone returns the copy produced by
 * cloneBuilder, and getSourceMessage returns the wrapped message held by the base class.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.e;

public final class ProtoMessageWrapper2 extends ProtoMessageBase implements ProtoMessageOps {

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public ProtoMessageWrapper2(e message) {
        super(message);
    }

    @Override
    public final e getSourceMessage() {
        return sourceMessage;
    }
}
