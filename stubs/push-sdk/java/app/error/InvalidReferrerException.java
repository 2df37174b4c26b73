// Stands in for the maker's push SDK error for a click referrer that must be set and is not.
package app.error;

public final class InvalidReferrerException extends Exception {
}
