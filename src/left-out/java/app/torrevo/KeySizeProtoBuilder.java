/*
 * Builder for KeySizeProto, created by KeySizeProto.h with its default instance; clone and the
 * default-instance lookup delegate to members inherited from GeneratedMessageLite.Builder.
 */
package app.torrevo;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.P_2;

public final class KeySizeProtoBuilder extends GeneratedMessageLite.Builder implements P_2 {
    @Override
    public final Object clone() {
        return c_3();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return k;
    }

    public KeySizeProtoBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
