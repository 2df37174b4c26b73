package com.samsung.android.knox.custom;

/**
 * Stand-in for the maker's system manager: keyboard mode, hidden lock screen items and whether
 * toasts are shown. Calls that return a code return 0 on success.
 */
public class SystemManager {
    public int keyboardMode;
    /** Bit mask of the lock screen items that are hidden. */
    public int hiddenLockScreenItems;
    public boolean toastEnabled = true;

    public int setKeyboardMode(int mode) {
        keyboardMode = mode;
        return 0;
    }

    public boolean setLockScreenHiddenItems(boolean hide, int items) {
        hiddenLockScreenItems = hide ? hiddenLockScreenItems | items : hiddenLockScreenItems & ~items;
        return true;
    }

    public boolean setToastEnabledState(boolean enable) {
        toastEnabled = enable;
        return true;
    }
}
