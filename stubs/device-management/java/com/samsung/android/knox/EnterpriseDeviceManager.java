package com.samsung.android.knox;

import android.content.Context;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;

/**
 * Stand-in for the maker's device-management SDK entry point: hands out the policy objects the
 * app calls, each keeping its state in memory so that it can be read back.
 */
public class EnterpriseDeviceManager {
    private final ApplicationPolicy applicationPolicy;
    private final PhoneRestrictionPolicy phoneRestrictionPolicy = new PhoneRestrictionPolicy();
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();
    private final KioskMode kioskMode = new KioskMode();

    private EnterpriseDeviceManager(Context context) {
        applicationPolicy = new ApplicationPolicy(context.getApplicationContext());
    }

    public static EnterpriseDeviceManager getInstance(Context context) {
        return DeviceStates.of(EnterpriseDeviceManager.class, () -> new EnterpriseDeviceManager(context));
    }

    public ApplicationPolicy getApplicationPolicy() {
        return applicationPolicy;
    }

    public PhoneRestrictionPolicy getPhoneRestrictionPolicy() {
        return phoneRestrictionPolicy;
    }

    public RestrictionPolicy getRestrictionPolicy() {
        return restrictionPolicy;
    }

    public KioskMode getKioskMode() {
        return kioskMode;
    }

    /** Needs an activated licence, which the stand-in's licence server never grants. */
    public void setAdminRemovable(boolean removable) {
        throw new SecurityException("Admin permission denied: no activated licence");
    }
}
