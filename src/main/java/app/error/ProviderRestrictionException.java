/*
 * Unchecked exception whose own message field always holds fixed text; the inherited getMessage
 * stays null.
 */
package app.error;

public final class ProviderRestrictionException extends RuntimeException {
    public final String message;

    public ProviderRestrictionException() {
        this.message = "Provider restriction error";
    }
}
