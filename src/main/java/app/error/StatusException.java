/*
 * Checked exception carrying a reason and a detail string in its own fields; the inherited message
 * stays null.
 */
package app.error;

public final class StatusException extends Exception {
    public final String detail;
    public final String reason;

    public StatusException(String reason, String detail) {
        this.reason = reason;
        this.detail = detail;
    }
}
