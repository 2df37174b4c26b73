/*
 * Checked exception with no message or fields of its own, only the default constructor.
 */
package app.error;

public final class RestrictionException extends Exception {
}
