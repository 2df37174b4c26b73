/*
 * Immutable set of type qualifiers: optional nullability and mutability plus flexibility and
 * covariance flags. The two-argument constructor leaves mutability null and covariance false, so
 * EMPTY has every field null or false.
 */
package typing.qualifiers;

public final class TypeQualifiers {
    public final Nullability nullability;
    public final Mutability mutability;
    public final boolean isFlexible;
    public final boolean isCovariant;
    public static final TypeQualifiers EMPTY = new TypeQualifiers(null, false);

    public TypeQualifiers(Nullability nullability, Mutability mutability, boolean isFlexible, boolean isCovariant) {
        this.nullability = nullability;
        this.mutability = mutability;
        this.isFlexible = isFlexible;
        this.isCovariant = isCovariant;
    }

    public TypeQualifiers(Nullability nullability, boolean isFlexible) {
        this(nullability, null, isFlexible, false);
    }
}
