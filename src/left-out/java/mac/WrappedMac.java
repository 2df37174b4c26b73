/*
 * Presents a whole primitive set as one MacPrimitive. computeMac tags with the primary key and
 * prepends that key's prefix; verifyMac first tries keys whose prefix equals the tag's first five
 * bytes against the rest of the tag, then RAW-prefix keys against the full tag. LEGACY keys see
 * the data with MacKeyManager.nullBytePrefix appended in both directions. Both monitors are set to
 * ShapeRole.DEFAULT_MONITOR.
 */
package mac;

import proto.OutputPrefixType;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import keyset.PrimitiveSet;

import internal.ShapeRole;

import annotations.KeysetAnnotations;
import app.notice.CustomContentParser;
import crypto.KeyEntry;
import crypto.KeyParameters;
import crypto.MacPrimitive;
import internal.MonitoringClient;
import app.prefs.SmpMessageHandler;

/**
 * プリミティブセットをまとめた {@code MacPrimitive} 実装。
 *
 * 検証においてはプレフィックスが一致するキーの {@code MacPrimitive} を使い、すべて失敗したら
 * RAW プレフィックスのキーの {@code MacPrimitive} を使う。
 *
 */
public final class WrappedMac implements MacPrimitive {
    public final PrimitiveSet primitiveSet;
    public final SmpMessageHandler computeMonitor;
    public final SmpMessageHandler verifyMonitor;

    public WrappedMac(PrimitiveSet primitiveSet) {
        this.primitiveSet = primitiveSet;
        // With no annotations no monitoring is started; otherwise the thread-local client is used,
        // falling back to the registry default, and monitoring starts for the set.
        if (((KeysetAnnotations) primitiveSet.annotations).entries.isEmpty()) {
            this.computeMonitor = ShapeRole.DEFAULT_MONITOR;
            this.verifyMonitor = ShapeRole.DEFAULT_MONITOR;
        } else {
            MonitoringClient client = (MonitoringClient) internal.MonitoringClientRegistry.INSTANCE.threadLocalClient.get();
            if (client == null) {
                client = internal.MonitoringClientRegistry.defaultClient;
            }
            ShapeRole.startMonitoring(primitiveSet);
            // Throws NullPointerException if neither a thread-local nor a default client was
            // found.
            client.getClass();
            this.computeMonitor = ShapeRole.DEFAULT_MONITOR;
            this.verifyMonitor = ShapeRole.DEFAULT_MONITOR;
        }
    }

    @Override
    public final void verifyMac(final byte[] mac, final byte[] data) throws GeneralSecurityException {

        // A tag of five bytes or fewer is rejected before any key is tried.
        if (mac.length <= 5) {
            verifyMonitor.getClass();
            throw new GeneralSecurityException("tag too short");
        }
        // Example: a 21-byte tag splits into a 5-byte prefix and a 16-byte remainder that the
        // matching keys verify.
        byte[] prefix = Arrays.copyOf(mac, 5);
        byte[] macNoPrefix = Arrays.copyOfRange(mac, 5, mac.length);

        // The first key that verifies ends the call; a failure is only logged so the next key with
        // the same prefix is tried.
        for (KeyEntry entry : (List<KeyEntry>) primitiveSet.getPrimitives(prefix)) {
            byte[] dataCopy =
                    entry.outputPrefixType.equals(OutputPrefixType.LEGACY)
                            ? CustomContentParser.appendBytes(data, MacKeyManager.nullBytePrefix)
                            : data;
            try {
                MacPrimitive primitive = (MacPrimitive) entry.primitive;
                primitive.verifyMac(macNoPrefix, dataCopy);
                verifyMonitor.getClass();
                return;
            } catch (GeneralSecurityException e) {
                MacKeyManager.logger.info("tag prefix matches a key, but cannot verify: " + e);
            }
        }
        // RAW keys get the whole tag and the unmodified data, since their tags carry no prefix and
        // no appended byte.
        for (KeyEntry entry : (List<KeyEntry>) primitiveSet.getPrimitives(KeyParameters.RAW_PREFIX)) {
            try {
                MacPrimitive primitive = (MacPrimitive) entry.primitive;
                primitive.verifyMac(mac, data);
                verifyMonitor.getClass();
                return;
            } catch (GeneralSecurityException e) {
                // 次のキーで検証を続ける
            }
        }
        // Reached only when no prefixed or RAW key verified, including when both lists are empty.
        verifyMonitor.getClass();
        throw new GeneralSecurityException("invalid MAC");
    }

    @Override
    public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
        KeyEntry primary = (KeyEntry) primitiveSet.primary;
        byte[] dataCopy =
                primary.outputPrefixType.equals(OutputPrefixType.LEGACY)
                        ? CustomContentParser.appendBytes(data, MacKeyManager.nullBytePrefix)
                        : data;

        try {
            // The result is the primary's prefix followed by its tag; the prefix is copied so the
            // entry's array is not shared with the output.
            byte[] prefix = primary.prefix;
            byte[] output =
                    CustomContentParser.appendBytes(
                            prefix == null ? null : Arrays.copyOf(prefix, prefix.length),
                            ((MacPrimitive) primary.primitive).computeMac(dataCopy));
            int keyId = primary.keyId;
            computeMonitor.getClass();
            return output;
        } catch (GeneralSecurityException e) {
            computeMonitor.getClass();
            throw e;
        }
    }
}
