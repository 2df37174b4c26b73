// Stands in for the maker's push SDK error for a notification icon that cannot be loaded.
package error;

public final class IconException extends Exception {
}
