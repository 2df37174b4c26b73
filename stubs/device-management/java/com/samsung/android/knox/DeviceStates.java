package com.samsung.android.knox;

import android.app.ActivityThread;
import java.util.WeakHashMap;
import java.util.function.Supplier;

/**
 * Part of the stand-in for the maker's device-management SDK: the SDK's managers hold device-wide
 * state, which this stand-in keeps in memory, one set per running application (so each
 * Robolectric test starts from a fresh device).
 */
public final class DeviceStates {
    private static final WeakHashMap<Object, WeakHashMap<Class<?>, Object>> states = new WeakHashMap<>();

    private DeviceStates() {}

    @SuppressWarnings("unchecked")
    public static synchronized <T> T of(Class<T> type, Supplier<T> create) {
        Object app = ActivityThread.currentApplication();
        return (T) states.computeIfAbsent(app, k -> new WeakHashMap<>()).computeIfAbsent(type, k -> create.get());
    }
}
