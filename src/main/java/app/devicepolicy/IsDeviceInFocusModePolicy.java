package app.devicepolicy;

import app.kiosk.KioskController;

import app.usecase.IsDeviceInFocusModeUseCase;

public final class IsDeviceInFocusModePolicy implements IsDeviceInFocusModeUseCase {
    public final KioskController kioskController;

    public IsDeviceInFocusModePolicy(KioskController kioskController) {
        this.kioskController = kioskController;
    }
}
