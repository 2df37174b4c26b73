/*
 * Collects Unit signals and forwards each as a singleton expiry event to the
 * ActiveClassViewModel's mErrorChannel, logging first: variant 0 sends LicenseExpiredEvent and any
 * other variant sends SessionExpiredEvent.
 */
package evnerex;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import logging.AppLogger;

public final class SessionExpiryCollector implements FlowCollector {
    // 0: license expired, otherwise: session expired
    public final int variant;
    public final ActiveClassViewModel session;

    public SessionExpiryCollector(ActiveClassViewModel session, int variant) {
        this.variant = variant;
        this.session = session;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (variant) {
            case 0: {
                // A value that is not Unit fails this cast with ClassCastException before anything
                // is logged or sent.
                Unit unit = (Unit) value;
                AppLogger.logger.info("License expired event received");
                Object objEmit = session.mErrorChannel.emit(LicenseExpiredEvent.INSTANCE, continuation);
                // If the channel emit suspended, its COROUTINE_SUSPENDED marker is passed up so
                // the caller suspends too; otherwise the emit finished and Unit is returned.
                return objEmit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objEmit : Unit.INSTANCE;
            }
            default: {
                Unit unit = (Unit) value;
                AppLogger.logger.info("Session expired event received");
                Object objEmit = session.mErrorChannel.emit(SessionExpiredEvent.INSTANCE, continuation);
                return objEmit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objEmit : Unit.INSTANCE;
            }
        }
    }
}
