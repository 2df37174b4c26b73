package app.devicepolicy;

import app.kiosk.KioskController;

import app.usecase.UnlockDeviceUseCase;

public final class UnlockDevicePolicy implements UnlockDeviceUseCase {
    public final KioskController kioskController;

    public UnlockDevicePolicy(KioskController kioskController) {
        this.kioskController = kioskController;
    }
}
