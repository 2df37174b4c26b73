// Stands in for the maker's push SDK error for a request body that cannot be built.
package errors;

public final class PayloadException extends Exception {
}
