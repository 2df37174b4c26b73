/*
 * Immutable pair of a ValueMap and a raw ArrayList of items, both held by reference.
 */
package typing.qualifiers;

import java.util.ArrayList;

public final class SignatureResult {
    public final ValueMap mapping;
    public final ArrayList items;

    public SignatureResult(ValueMap mapping, ArrayList items) {
        this.mapping = mapping;
        this.items = items;
    }
}
