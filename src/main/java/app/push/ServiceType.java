/*
 * Tells the two service types apart: integrated-based and device-based.
 */
package app.push;

public enum ServiceType {
    INTEGRATED_BASED, DEVICE_BASED
}
