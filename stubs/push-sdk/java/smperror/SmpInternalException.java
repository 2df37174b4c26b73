// Stands in for the maker's push SDK error for a failure inside the SDK.
package smperror;

public final class SmpInternalException extends Exception {
    public final String reason;

    public SmpInternalException(String reason) {
        super(reason);
        this.reason = reason;
    }
}
