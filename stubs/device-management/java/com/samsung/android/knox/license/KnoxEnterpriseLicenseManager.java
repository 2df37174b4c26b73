package com.samsung.android.knox.license;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's licence manager. The maker's licence server cannot be reached, so every
 * activation is refused: the callback gets a failed activation result on the main thread.
 */
public class KnoxEnterpriseLicenseManager {
    private KnoxEnterpriseLicenseManager() {}

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager();
    }

    public void activateLicense(String licenseKey, LicenseResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLicenseResult(new LicenseResult(false, true)));
    }
}
