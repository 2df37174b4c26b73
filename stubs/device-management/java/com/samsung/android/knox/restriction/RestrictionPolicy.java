package com.samsung.android.knox.restriction;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the maker's restriction policy: which lock screen views are blocked and whether
 * settings may be changed.
 */
public class RestrictionPolicy {
    public final Set<Integer> blockedLockScreenViews = new HashSet<>();
    public boolean settingsChangesAllowed = true;

    public boolean allowLockScreenView(int view, boolean allow) {
        if (allow) blockedLockScreenViews.remove(view);
        else blockedLockScreenViews.add(view);
        return true;
    }

    public boolean allowSettingsChanges(boolean allow) {
        settingsChangesAllowed = allow;
        return true;
    }
}
