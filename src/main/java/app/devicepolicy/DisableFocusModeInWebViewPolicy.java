/*
 * Implements DisableFocusModeInWebViewUseCase by holding the KioskController it is given; no
 * behaviour is defined beyond storing that controller.
 */
package app.devicepolicy;

import app.kiosk.KioskController;

import app.usecase.DisableFocusModeInWebViewUseCase;

public final class DisableFocusModeInWebViewPolicy implements DisableFocusModeInWebViewUseCase {
    public final KioskController kioskController;

    public DisableFocusModeInWebViewPolicy(KioskController kioskController) {
        this.kioskController = kioskController;
    }
}
