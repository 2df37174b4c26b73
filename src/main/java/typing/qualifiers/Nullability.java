/*
 * Three nullability qualifiers, one of which forces a flexible type.
 */
package typing.qualifiers;

public enum Nullability {
    FORCE_FLEXIBILITY,
    NULLABLE,
    NOT_NULL;

    Nullability() {
    }
}
