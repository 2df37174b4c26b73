/*
 * Two-state qualifier saying whether a type is read-only or mutable.
 */
package typing.qualifiers;

public enum Mutability {
    READ_ONLY,
    MUTABLE;

    Mutability() {
    }
}
