package app.tracing;

import android.os.Trace;

/**
 * Exposes the platform tracing flag; the result can differ between calls.
 */
public abstract class TraceUtil {
    /**
     * @return Whether tracing is enabled.
     * @see android.os.Trace#isEnabled()
     */
    public static boolean isTracing() {
        // Reports the state at the moment of the call, so read it each time rather than caching
        // it.
        return Trace.isEnabled();
    }
}
