/*
 * Immutable value holding the shift, ctrl, alt and meta key flags. equals and hashCode both cover
 * all four flags, so two instances with the same flags are interchangeable as map or set keys.
 * toString lists every flag by name.
 */
package app.input2;

/**
 * Modifier key states.
 */
public final class Modifiers {
    public final boolean shiftKey, ctrlKey, altKey, metaKey;

    public Modifiers(boolean shiftKey, boolean ctrlKey, boolean altKey, boolean metaKey) {
        this.shiftKey = shiftKey;
        this.ctrlKey = ctrlKey;
        this.altKey = altKey;
        this.metaKey = metaKey;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Modifiers)) return false;
        Modifiers modifiers = (Modifiers) o;
        if (this.shiftKey != modifiers.shiftKey) return false;
        if (this.ctrlKey != modifiers.ctrlKey) return false;
        if (this.altKey != modifiers.altKey) return false;
        if (this.metaKey != modifiers.metaKey) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the flags with multiplier 31 in shift, ctrl, alt, meta order. With all four false,
        // each Boolean hash is 1237, so the result is ((1237*31+1237)*31+1237)*31+1237 = 38079808.
        int hash = ((Boolean.hashCode(this.shiftKey) * 31 + Boolean.hashCode(this.ctrlKey)) * 31 + Boolean.hashCode(this.altKey)) * 31;
        return Boolean.hashCode(this.metaKey) + hash;
    }

    @Override
    public final String toString() {
        return "Modifiers(shiftKey=" + this.shiftKey + ", ctrlKey=" + this.ctrlKey + ", altKey=" + this.altKey + ", metaKey=" + this.metaKey + ")";
    }
}
