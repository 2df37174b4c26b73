/*
 * Protobuf-lite message carrying only an int version_ as field 1. It has no setters or getters of
 * its own, so values come from parseFrom or from the builder that h returns. The static block must
 * create and register DEFAULT_INSTANCE before getDefaultInstance, parseFrom or h are used, since
 * each of them hands out or builds from it.
 */
package app.torrevo;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;
import com.google.crypto.tink.shaded.protobuf.u_2;

public final class VersionOnlyProto extends GeneratedMessageLite {
    private static final VersionOnlyProto DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    /**
     * Returns the single shared instance itself, so every caller sees the same object and must not
     * modify it.
     */
    public static VersionOnlyProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionOnlyProto parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (VersionOnlyProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    @Override
    public final Object h(int methodId) {
        switch (ordinals.MethodOrdinals.ordinal(methodId)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_"});
            case 3:
                return new VersionOnlyProto();
            case 4:
                // Unlike the KeySizeProto and KeyValueProto classes, this message uses the shared
                // SharedProtoBuilder type rather than a dedicated builder class, constructed with
                // the default instance and the number 5.
                return new SharedProtoBuilder(DEFAULT_INSTANCE, 5);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking limits parser creation to one instance even under
                // concurrent first calls.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionOnlyProto.class) {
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
        VersionOnlyProto versionOnlyProto = new VersionOnlyProto();
        DEFAULT_INSTANCE = versionOnlyProto;
        GeneratedMessageLite.registerDefaultInstance(VersionOnlyProto.class, versionOnlyProto);
    }
}
