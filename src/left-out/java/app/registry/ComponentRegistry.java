/*
 * Exposes one shared StatusRequest both as a single instance and as the only element of a
 * one-entry array.
 */
package app.registry;

import app.util2.StatusRequest;

public abstract class ComponentRegistry {
    public static final StatusRequest defaultEntry = new StatusRequest();
    public static final StatusRequest[] entries = new StatusRequest[]{defaultEntry};
}
