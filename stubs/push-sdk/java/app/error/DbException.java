// Stands in for the maker's push SDK error for a failed database read or write.
package app.error;

public final class DbException extends Exception {
}
