package uk.co.tordalor.cybelor.utils.system

import kotlinx.coroutines.flow.StateFlow

/**
 * The device's current network connection; RealConnectivity follows the system's network callbacks.
 */
interface Connectivity {

    enum class Connection {
        none,
        wifi,
        mobile
    }

    val status: StateFlow<Connection>
}
