/*
 * Immutable value holding a key's status, numeric id, type and prefix, with field-by-field
 * equality, matching hash and a readable string built from all four fields.
 */
package app.keyinfo;

import app.text.StringBuilderHelper;
import java.util.Objects;
import p5.f_2;

public final class KeyInfo {
    public final int keyId;
    public final String keyPrefix;
    public final String keyType;
    public final f_2 status;

    /**
     * Parameters arrive as status, id, type, prefix; passing the two strings the other way round
     * silently swaps keyType and keyPrefix.
     */
    public KeyInfo(f_2 status, int i, String str, String str2) {
        this.status = status;
        this.keyId = i;
        this.keyType = str;
        this.keyPrefix = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyInfo)) {
            return false;
        }
        KeyInfo keyInfo = (KeyInfo) obj;
        // Status is compared by identity and the strings with equals, so a null keyType or
        // keyPrefix on this instance throws NullPointerException.
        return this.status == keyInfo.status && this.keyId == keyInfo.keyId && this.keyType.equals(keyInfo.keyType) && this.keyPrefix.equals(keyInfo.keyPrefix);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.status, Integer.valueOf(this.keyId), this.keyType, this.keyPrefix);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("(status=");
        sb.append(this.status);
        sb.append(", keyId=");
        sb.append(this.keyId);
        sb.append(", keyType='");
        return StringBuilderHelper.build(sb, this.keyType, "', keyPrefix='", this.keyPrefix, "')");
    }
}
