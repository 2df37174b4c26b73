/*
 * Caches one transport backend per name. A backend is created on first request through a factory
 * found by name, using a CreationContext built from the shared configuration.
 */
package datatransport.init;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import app.coroutines2.StylusHost;

import java.util.HashMap;

public final class BackendRegistry {
    public final StylusHost factoryLoader;
    /**
     * Keyed by backend name; it holds only successfully created backends and is guarded by the
     * lock on this.
     */
    public final HashMap backends = new HashMap();
    public final store.VariableStore config;

    public BackendRegistry(Context context, store.VariableStore config) {
        this.factoryLoader = new StylusHost(context);
        this.config = config;
    }

    public final InstallFilter getBackend(String str) {
        InstallFilter backendWithoutLocking;
        // The whole check, create and store sequence runs under the lock, so concurrent first
        // requests for one name create only one backend.
        synchronized (this) {
            if (!this.backends.containsKey(str)) {
                CctBackendFactory findFactory = this.factoryLoader.findFactory(str);
                // When no factory is found, null is returned without caching, so the next request
                // for this name searches again.
                if (findFactory == null) {
                    backendWithoutLocking = null;
                } else {
                    store.VariableStore variableStore = this.config;
                    CreationContext creationContext = new CreationContext((Context) variableStore.context, (clock.Clock) variableStore.wallClock, (clock.Clock) variableStore.monotonicClock, str);
                    backendWithoutLocking = findFactory.create(creationContext);
                    this.backends.put(str, backendWithoutLocking);
                }
            } else {
                backendWithoutLocking = (InstallFilter) this.backends.get(str);
            }
        }
        return backendWithoutLocking;
    }
}
