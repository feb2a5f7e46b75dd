/*
 * Publishes the device's current connection kind (none, wifi or mobile) as a StateFlow. A
 * callbackFlow registers a callback for Wi-Fi and cellular networks, and each callback event
 * re-reads the system's active network through currentConnection and offers the result to the
 * flow. stateIn shares the flow eagerly in its own scope, so the callback is registered as soon as
 * the object is built and the initial value is read synchronously at construction.
 */
package uk.co.tordalor.cybelor.utils.system

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

class RealConnectivity(
    ioDispatcher: CoroutineDispatcher,
    private val connectivityManager: ConnectivityManager,
) : Connectivity {

    /**
     * Each event ignores the network it is given and reports the active network instead, so an
     * event on a secondary network still yields the default network's state.
     */
    private inner class Callback(sendChannel: ProducerScope<Connectivity.Connection>) : ConnectivityManager.NetworkCallback() {
        private val sendChannel: SendChannel<Connectivity.Connection> = sendChannel

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // trySend does not suspend the callback thread; a full or closed channel and any
            // exception are dropped.
            runCatching { sendChannel.trySend(currentConnection()).isFailure }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Re-reads the active network, since another network may still be connected.
            runCatching { sendChannel.trySend(currentConnection()).isFailure }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            // This handler is needed because validation can arrive after onAvailable; without it,
            // a network that is validated later would stay reported as none.
            runCatching { sendChannel.trySend(currentConnection()).isFailure }
        }
    }

    override val status: StateFlow<Connectivity.Connection> = callbackFlow {
        val callback = Callback(this)
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        this@RealConnectivity.connectivityManager.registerNetworkCallback(request, callback)
        awaitClose { this@RealConnectivity.connectivityManager.unregisterNetworkCallback(callback) }
    }.stateIn(
        scope = CoroutineScope(ioDispatcher + SupervisorJob()),
        started = SharingStarted.Eagerly,
        initialValue = currentConnection()
    )

    /**
     * Checks run in order and return none at the first failure: an active network, then its
     * capabilities, then internet, then validation.
     */
    private fun currentConnection(): Connectivity.Connection {
        val activeNetwork = connectivityManager.activeNetwork
            ?: return Connectivity.Connection.none

        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?: return Connectivity.Connection.none

        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            return Connectivity.Connection.none

        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
            return Connectivity.Connection.none

        // Wi-Fi is tested first, so a validated network with both Wi-Fi and cellular transports
        // reports wifi.
        return when {
            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            -> Connectivity.Connection.wifi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            -> Connectivity.Connection.mobile
            else
            -> Connectivity.Connection.none
        }
    }
}
