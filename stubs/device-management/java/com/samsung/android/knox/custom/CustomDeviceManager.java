package com.samsung.android.knox.custom;

import com.samsung.android.knox.DeviceStates;

/** Stand-in for the maker's custom device manager: hands out the pro-kiosk and system managers. */
public class CustomDeviceManager {
    private final ProKioskManager proKioskManager = new ProKioskManager();
    private final SystemManager systemManager = new SystemManager();

    public static CustomDeviceManager getInstance() {
        return DeviceStates.of(CustomDeviceManager.class, CustomDeviceManager::new);
    }

    public ProKioskManager getProKioskManager() {
        return proKioskManager;
    }

    public SystemManager getSystemManager() {
        return systemManager;
    }
}
