/*
 * Implements ForceStopAppClosureUseCase by asking the Knox application policy to add this app's
 * own package to the force-stop list or to clear that list, using the context and
 * EnterpriseDeviceManager held by the KioskController.
 */
package app.devicepolicy;

import app.kiosk.KioskController;

import text.StringFormatter;

import kotlin.collections.CollectionsKt;

import com.samsung.android.knox.EnterpriseDeviceManager;

import java.util.List;

import app.usecase.ForceStopAppClosureUseCase;

import logging.AppLogger;

public final class ForceStopPolicy implements ForceStopAppClosureUseCase {
    public final KioskController kioskController;

    public ForceStopPolicy(KioskController kioskController) {
        this.kioskController = kioskController;
    }

    // true adds this app to the force-stop blacklist, false clears that list.
    public final boolean applyForceStopBlocklist(boolean block) {
        AppLogger.INSTANCE.info("forceStopAppClosure");
        KioskController kioskController = this.kioskController;
        String packageName = kioskController.context.getPackageName();
        // The list holds only this app's package name, so blocking affects no other package.
        List packages = CollectionsKt.listOf(packageName);
        EnterpriseDeviceManager enterpriseDeviceManager = kioskController.enterpriseManager;
        // Without a manager or an application policy the method returns false and Knox is never
        // called.
        if (enterpriseDeviceManager != null && enterpriseDeviceManager.getApplicationPolicy() != null) {
            try {
                return block ? enterpriseDeviceManager.getApplicationPolicy().addPackagesToForceStopBlackList(packages) : enterpriseDeviceManager.getApplicationPolicy().clearPackagesFromForceStopList();
            } catch (Exception e) {
                String message = StringFormatter.concat("error $", e.getMessage(), "msg");
                AppLogger.INSTANCE.error(message);
                return false;
            }
        }
        return false;
    }
}
