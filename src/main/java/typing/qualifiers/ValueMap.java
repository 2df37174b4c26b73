/*
 * Wraps a raw LinkedHashMap, keeping its insertion-ordered entries by reference.
 */
package typing.qualifiers;

import java.util.LinkedHashMap;

public final class ValueMap {
    public final LinkedHashMap entries;

    public ValueMap(LinkedHashMap entries) {
        this.entries = entries;
    }
}
