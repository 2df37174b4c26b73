/*
 * Checked exception that can be created with or without a message string.
 */
package app.error;

public final class DeviceException extends Exception {
    public DeviceException() {
    }

    public DeviceException(String str) {
        super(str);
    }
}
