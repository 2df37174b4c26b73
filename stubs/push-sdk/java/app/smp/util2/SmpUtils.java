// Stands in for the maker's push SDK ack upload. The acks of received pushes stay in the SDK
// database's ack table: there is no SDK server here to send them to.
package app.smp.util2;

import android.content.Context;

import logging.Logger2;

public final class SmpUtils {
    private SmpUtils() {
    }

    public static void scheduleAckIfDue(Context context) {
        Logger2.debug("a", "ack upload: no SDK server, acks stay stored");
    }
}
