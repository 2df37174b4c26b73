/*
 * Checked exception that can be created with or without a message string.
 */
package app.error;

public final class OperationException extends Exception {
    public OperationException() {
    }

    public OperationException(String str) {
        super(str);
    }
}
