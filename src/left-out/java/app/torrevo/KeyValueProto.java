/*
 * Protobuf-lite message with an int version_ as field 1 and a byte-string keyValue_ as field 3.
 * Static helpers write the fields directly, getters read them, and parseFrom decodes bytes against
 * the registered default instance. The runtime reaches everything else through h, which maps a
 * method id through MethodOrdinals to the field layout, a new instance, a KeyValueProtoBuilder,
 * the default instance or the shared parser.
 */
package app.torrevo;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;
import com.google.crypto.tink.shaded.protobuf.g_2;
import com.google.crypto.tink.shaded.protobuf.u_2;

public final class KeyValueProto extends GeneratedMessageLite {
    private static final KeyValueProto DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static volatile Parser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Starts as ByteString.EMPTY, so an unset or unparsed key reads as zero-length bytes rather
     * than null.
     */
    private ByteString keyValue_ = ByteString.EMPTY;
    private int version_;

    /**
     * Resets the version to 0, the default value for an int field.
     */
    public static void clearVersion(KeyValueProto keyValueProto) {
        keyValueProto.version_ = 0;
    }

    public static KeyValueProtoBuilder newBuilder() {
        return (KeyValueProtoBuilder) DEFAULT_INSTANCE.g();
    }

    public static KeyValueProto parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (KeyValueProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static void setKeyValue(KeyValueProto keyValueProto, g_2 value) {
        // getClass() makes a null message throw NullPointerException before the write; the value
        // itself is not checked.
        keyValueProto.getClass();
        // This assignment compiles only because g_2 is assignable to the ByteString field.
        keyValueProto.keyValue_ = value;
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object h(int methodId) {
        switch (ordinals.MethodOrdinals.ordinal(methodId)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Order follows the field numbers: version_ (1) before keyValue_ (3).
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new KeyValueProto();
            case 4:
                return new KeyValueProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Same double-checked locking as in KeySizeProto, so at most one parser is
                // published for this class.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueProto.class) {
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
        KeyValueProto keyValueProto = new KeyValueProto();
        DEFAULT_INSTANCE = keyValueProto;
        GeneratedMessageLite.registerDefaultInstance(KeyValueProto.class, keyValueProto);
    }
}
