/*
 * Registers every receiver as not exported, so other apps cannot deliver broadcasts to it.
 * ContextCompat applies the flag on the releases that support it.
 */
package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

object ReceiverRegistrar {
    /** Registers [receiver] for the app's own broadcasts only. */
    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
