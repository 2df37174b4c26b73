package com.samsung.android.knox.kiosk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the maker's kiosk mode policy: the hardware keys that are blocked. */
public class KioskMode {
    public final Set<Integer> blockedHardwareKeys = new HashSet<>();

    /** Allows or blocks the keys; returns the keys whose state was set. */
    public List<Integer> allowHardwareKeys(List<Integer> keys, boolean allow) {
        if (allow) blockedHardwareKeys.removeAll(keys);
        else blockedHardwareKeys.addAll(keys);
        return new ArrayList<>(keys);
    }
}
