// Stands in for the maker's push SDK result: a value, or an error text.
package result;

public final class Outcome {
    public final boolean success;
    public final Object value;
    public final Object error;

    private Outcome(boolean success, Object value, Object error) {
        this.success = success;
        this.value = value;
        this.error = error;
    }

    public static Outcome success(Object value) {
        return new Outcome(true, value, null);
    }

    public static Outcome failure(String error) {
        return new Outcome(false, null, error);
    }
}
