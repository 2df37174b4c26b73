package com.samsung.android.view;

import android.content.ComponentName;
import com.samsung.android.knox.DeviceStates;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the maker's window-manager extension: the components that asked to receive the
 * meta key events (home, recents) themselves.
 */
public class SemWindowManager {
    public final Set<ComponentName> metaKeyEventRequests = new HashSet<>();

    public static SemWindowManager getInstance() {
        return DeviceStates.of(SemWindowManager.class, SemWindowManager::new);
    }

    public void requestMetaKeyEvent(ComponentName component, boolean request) {
        if (request) metaKeyEventRequests.add(component);
        else metaKeyEventRequests.remove(component);
    }
}
