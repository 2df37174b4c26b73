// Stands in for the maker's push SDK argument holder: an argument's name and value, for checks.
package arguments;

public final class NamedArgument {
    public final String name;
    public final Object value;

    public NamedArgument(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
