/*
 * Implements DisableFocusModeUseCase by only storing the supplied KioskController in a public
 * final field.
 */
package app.devicepolicy;

import app.kiosk.KioskController;

import app.usecase.DisableFocusModeUseCase;

public final class DisableFocusModePolicy implements DisableFocusModeUseCase {
    public final KioskController kioskController;

    public DisableFocusModePolicy(KioskController kioskController) {
        this.kioskController = kioskController;
    }
}
