/*
 * Implements EnableFocusModeUseCase; the class only keeps the KioskController passed to its
 * constructor.
 */
package app.devicepolicy;

import app.kiosk.KioskController;

import app.usecase.EnableFocusModeUseCase;

public final class EnableFocusModePolicy implements EnableFocusModeUseCase {
    public final KioskController kioskController;

    public EnableFocusModePolicy(KioskController kioskController) {
        this.kioskController = kioskController;
    }
}
