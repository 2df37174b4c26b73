package com.samsung.android.knox.license;

/** Stand-in for the maker's licence result: whether an activation succeeded. */
public class LicenseResult {
    private final boolean success;
    private final boolean activation;

    public LicenseResult(boolean success, boolean activation) {
        this.success = success;
        this.activation = activation;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isActivation() {
        return activation;
    }
}
