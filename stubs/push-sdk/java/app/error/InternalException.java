// Stands in for the maker's push SDK error for invalid arguments or state.
package app.error;

public final class InternalException extends Exception {
}
