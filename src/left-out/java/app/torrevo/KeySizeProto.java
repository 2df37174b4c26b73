/*
 * Protobuf-lite message holding two int fields, keySize_ as field 2 and version_ as field 3. The
 * static block builds and registers the shared default instance, which newBuilder, parseFrom and h
 * all rely on. The runtime calls h with a method id, which MethodOrdinals maps to a case returning
 * the field layout, a fresh instance, a builder, the default instance or the lazily created
 * parser.
 */
package app.torrevo;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;
import com.google.crypto.tink.shaded.protobuf.u_2;

public final class KeySizeProto extends GeneratedMessageLite {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    private static final KeySizeProto DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 3;
    private int keySize_;
    private int version_;

    /**
     * Casts the result of g() on the default instance, so any result that is not a
     * KeySizeProtoBuilder throws ClassCastException.
     */
    public static KeySizeProtoBuilder newBuilder() {
        return (KeySizeProtoBuilder) DEFAULT_INSTANCE.g();
    }

    public static KeySizeProto parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (KeySizeProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    /**
     * Writes the field directly on the given message with no range check, so zero or negative
     * sizes are stored as given.
     */
    public static void setKeySize(KeySizeProto keySizeProto, int keySize) {
        keySizeProto.keySize_ = keySize;
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    @Override
    public final Object h(int methodId) {
        switch (ordinals.MethodOrdinals.ordinal(methodId)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Field names are listed in ascending field-number order, keySize_ (2) then
                // version_ (3).
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "version_"});
            case 3:
                return new KeySizeProto();
            case 4:
                return new KeySizeProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile read skips the lock once a parser is set,
                // and the second read inside the lock stops two threads from each installing a
                // parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (KeySizeProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new u_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        KeySizeProto keySizeProto = new KeySizeProto();
        DEFAULT_INSTANCE = keySizeProto;
        GeneratedMessageLite.registerDefaultInstance(KeySizeProto.class, keySizeProto);
    }
}
