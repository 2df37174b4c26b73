/*
 * IllegalArgumentException subtype, open for extension, taking a message and optionally a cause.
 */
package app.serialization;

public class SerialArgumentException extends IllegalArgumentException {
    public SerialArgumentException(String str) {
        super(str);
    }

    public SerialArgumentException(String str, Throwable th) {
        super(str, th);
    }
}
