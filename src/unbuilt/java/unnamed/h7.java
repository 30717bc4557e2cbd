/*
 * Protobuf message on Tink's shaded protobuf runtime, with two fields: params_ (number 1, an l7)
 * and keySize_ (number 2, an int). The static block registers the default instance with the
 * runtime. A() starts a builder from the default instance, and B parses input with an extension
 * registry. i(int) answers the runtime's requests for a parser, a builder, a new instance or the
 * default.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class h7 extends com.google.crypto.tink.shaded.protobuf.e {
    private static final h7 DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 1;
    private static volatile lb3 PARSER;
    private int keySize_;
    private l7 params_;

    static {
        h7 instance = new h7();
        DEFAULT_INSTANCE = instance;
        com.google.crypto.tink.shaded.protobuf.e.t(h7.class, instance);
    }

    public static g7 A() {
        return (g7) DEFAULT_INSTANCE.h();
    }

    public static h7 B(my input, q31 registry) throws InvalidProtocolBufferException {
        return (h7) com.google.crypto.tink.shaded.protobuf.e.r(DEFAULT_INSTANCE, input, registry);
    }

    public static void w(h7 message, l7 params) {
        // getClass() throws NullPointerException on a null message before any field is assigned.
        message.getClass();
        message.params_ = params;
    }

    public static void x(h7 message, int keySize) {
        message.keySize_ = keySize;
    }

    public final int y() {
        return this.keySize_;
    }

    public final l7 z() {
        l7 params = this.params_;
        if (params == null) {
            // An unset params_ reads as l7.x() rather than null.
            return l7.x();
        }
        return params;
    }

    @Override
    public final Object i(int i) {
        switch (l70.w(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new sr3(DEFAULT_INSTANCE, "", new Object[]{"params_", "keySize_"});
            case 3:
                return new h7();
            case 4:
                return new g7(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created lazily with double-checked locking; PARSER is volatile, so
                // a thread reading it outside the lock sees a fully built parser.
                lb3 parser = PARSER;
                if (parser == null) {
                    synchronized (h7.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new bf1();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
