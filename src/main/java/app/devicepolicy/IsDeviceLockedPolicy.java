package app.devicepolicy;

import app.kiosk.KioskController;

import app.usecase.IsDeviceLockedUseCase;

public final class IsDeviceLockedPolicy implements IsDeviceLockedUseCase {
    public final KioskController kioskController;

    public IsDeviceLockedPolicy(KioskController kioskController) {
        this.kioskController = kioskController;
    }
}
