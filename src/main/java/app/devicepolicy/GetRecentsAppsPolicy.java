package app.devicepolicy;

import app.kiosk.KioskController;

import app.usecase.GetRecentsAppsUseCase;

public final class GetRecentsAppsPolicy implements GetRecentsAppsUseCase {
    public final KioskController kioskController;

    public GetRecentsAppsPolicy(KioskController kioskController) {
        this.kioskController = kioskController;
    }
}
