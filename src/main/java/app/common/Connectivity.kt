package app.common

import android.content.Context
import android.net.ConnectivityManager
import app.device2.NetworkStateCallback
import app.device2.NetworkType
import app.device2.SystemUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The kind of the default network now and at each change; UNKNOWN when it is lost. */
fun observeConnectivity(context: Context): Flow<NetworkType> = callbackFlow {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    trySend(SystemUtils.currentNetworkType(context))
    val callback = NetworkStateCallback(context, this)
    connectivityManager.registerDefaultNetworkCallback(callback)
    awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
}
