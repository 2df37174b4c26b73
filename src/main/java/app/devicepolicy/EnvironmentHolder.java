/*
 * Holds one KioskController, fixed at construction and exposed as a public final field.
 */
package app.devicepolicy;

import app.kiosk.KioskController;

public final class EnvironmentHolder {
    public final KioskController kioskController;

    public EnvironmentHolder(KioskController kioskController) {
        this.kioskController = kioskController;
    }
}
