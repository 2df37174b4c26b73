/*
 * Bundles a type source, a type mapping and type metadata into one immutable holder whose public
 * final fields are set once in the constructor.
 */
package typing.qualifiers;

import mapping.TypeMapping;

import meta.TypeMetadata;

import source.TypeSource;

public final class TypeContext {
    public final TypeSource source;
    public final TypeMapping mapping;
    public final TypeMetadata metadata;

    public TypeContext(TypeSource source, TypeMapping mapping, TypeMetadata metadata) {
        this.source = source;
        this.mapping = mapping;
        this.metadata = metadata;
    }
}
