package app.device2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.devicecontrol.ui.MultiActionReceiver
import logging.AppLogger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Collects system state (battery level and network type) into producer scopes.
 */
object StateCollector {
    /**
     * Collects battery level changes.
     * On failure, sends BATTERY_1 and closes the scope with the error.
     */
    suspend fun ProducerScope<BatteryLevel>.collectBattery(context: Context) {
        try {
            val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Receiver that reports battery changes into this scope
            val batteryReceiver = MultiActionReceiver(6, this)
            // The current level is sent before the receiver is registered, so collectors get a
            // value at once. Above 67 gives BATTERY_1, 35 to 67 BATTERY_2, 11 to 34 BATTERY_3, and
            // 10 or less BATTERY_4. For example, 50 maps to BATTERY_2.
            trySend(
                SystemUtils.batteryLevel(context).let {
                    when {
                        it > 67 -> BatteryLevel.BATTERY_1
                        it > 34 -> BatteryLevel.BATTERY_2
                        it > 10 -> BatteryLevel.BATTERY_3
                        else -> BatteryLevel.BATTERY_4
                    }
                }
            )
            context.registerReceiver(batteryReceiver, intentFilter)
            // Suspends until the channel is closed or cancelled, then unregisters the receiver
            // registered above.
            awaitClose {
                context.unregisterReceiver(batteryReceiver)
            }
        } catch (ex: Exception) {
            AppLogger.e("cannot get battery state $ex")
            // Any failure, including one from registration, first reports BATTERY_1 and then
            // closes the channel with the error.
            trySend(BatteryLevel.BATTERY_1)
            close(ex)
        }
    }

    /**
     * Collects network connectivity changes.
     * On failure, sends MOBILE and closes the scope with the error.
     */
    suspend fun ProducerScope<NetworkType>.collectNetwork(context: Context) {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Send current network type immediately
            trySend(SystemUtils.currentNetworkType(context))

            // Register callback for changes of the default network
            val callback = NetworkStateCallback(context, this)
            // Only changes to the default network reach the callback.
            cm.registerDefaultNetworkCallback(callback)

            // Cleanup when the scope is closed
            awaitClose {
                cm.unregisterNetworkCallback(callback)
            }

        } catch (ex: Exception) {
            AppLogger.e("cannot listen/get connection state $ex")
            // A failure reports MOBILE, then closes the channel so collectors receive the error.
            trySend(NetworkType.MOBILE)
            close(ex)
        }
    }
}
