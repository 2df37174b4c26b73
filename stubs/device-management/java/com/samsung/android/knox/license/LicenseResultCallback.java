package com.samsung.android.knox.license;

/** Stand-in for the maker's licence callback. */
public interface LicenseResultCallback {
    void onLicenseResult(LicenseResult result);
}
