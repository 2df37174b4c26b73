package app.device2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import logging.AppLogger
import kotlinx.coroutines.channels.ProducerScope

/**
 * Custom NetworkCallback used to notify the ProducerScope when the
 * default active network changes.
 */
class NetworkStateCallback(
    private val context: Context,
    private val producerScope: ProducerScope<NetworkType>,
) : ConnectivityManager.NetworkCallback() {

    /**
     * Called when a new network becomes available.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        AppLogger.i("onAvailable")
        // Re-reads the active network through SystemUtils rather than inspecting the given
        // network. trySend never suspends, and a failed send is ignored.
        producerScope.trySend(SystemUtils.currentNetworkType(context))
    }

    /**
     * Called when the network capabilities change
     * (e.g., WiFi signal strength, validated internet, etc.).
     */
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        AppLogger.i("onCapabilitiesChanged")
        // Capability updates can arrive repeatedly for the same network, so collectors may receive
        // the same type more than once.
        producerScope.trySend(SystemUtils.currentNetworkType(context))
        super.onCapabilitiesChanged(network, networkCapabilities)
    }

    /**
     * Called when the active network becomes unavailable.
     *
     * Sends UNKNOWN state to notify collectors.
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        AppLogger.i("onLost")
        // UNKNOWN is sent without checking for another network. A later onAvailable or capability
        // change sends the current type again.
        producerScope.trySend(NetworkType.UNKNOWN)
    }
}
