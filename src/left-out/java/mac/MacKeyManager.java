/*
 * Builds a MAC primitive from a primitive set after checking that each key entry with MacKeyParams
 * carries the output prefix its parameters declare, then wraps the whole set in a WrappedMac. The
 * shared nullBytePrefix and logger are used by WrappedMac for LEGACY keys and failed
 * verifications, and INSTANCE is the object MacRegistry registers.
 */
package mac;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Logger;

import bytes.TagPrefix;
import crypto.KeyEntry;
import crypto.KeyManager;
import crypto.KeyParameters;
import crypto.MacPrimitive;
import keyset.PrimitiveSet;

/**
 * キーの出力プレフィックスを検証して、プリミティブセットから MAC を生成する。
 */
public final class MacKeyManager implements KeyManager {

    public static final Logger logger = Logger.getLogger(MacKeyManager.class.getName());

    @Override
    public final Class getPrimitiveClass() {
        return MacPrimitive.class;
    }

    @Override
    public final Class getKeyClass() {
        return MacPrimitive.class;
    }

    /**
     * Single zero byte that WrappedMac appends to the data of LEGACY-prefix keys, both when
     * computing and when verifying.
     */
    public static final byte[] nullBytePrefix = new byte[] {0};

    public static final MacKeyManager INSTANCE = new MacKeyManager();

    @Override
    public final Object createPrimitive(PrimitiveSet primitiveSet) throws GeneralSecurityException {
        // Walks every list in the prefix map; entries whose parameters are not MacKeyParams are
        // skipped, and an empty set goes straight to the wrapper.
        for (Object entries : ((ConcurrentMap) primitiveSet.primitivesByPrefix).values()) {
            for (KeyEntry entry : (List<KeyEntry>) entries) {
                KeyParameters keyParameters = entry.parameters;
                if (keyParameters instanceof MacKeyParams) {
                    MacKeyParams macKeyParams = (MacKeyParams) keyParameters;
                    TagPrefix currentPrefix;
                    byte[] prefix = entry.prefix;
                    // The prefix is copied before conversion, so TagPrefix is never handed the
                    // entry's own array; a null prefix is passed on as null.
                    currentPrefix = TagPrefix.fromBytes((prefix == null ? null : Arrays.copyOf(prefix, prefix.length)));
                    if (!currentPrefix.equals(macKeyParams.getOutputPrefix())) {
                        throw new GeneralSecurityException(
                                "Mac Key with parameters "
                                        + macKeyParams.getParameters()
                                        + " has wrong output prefix ("
                                        + macKeyParams.getOutputPrefix()
                                        + ") instead of ("
                                        + currentPrefix
                                        + ")");
                    }
                }
            }
        }
        return new WrappedMac(primitiveSet);
    }
}
