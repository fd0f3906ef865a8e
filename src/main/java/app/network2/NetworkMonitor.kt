/*
 * Reports whether the device has internet access through a StateFlow. updateState takes a one-time
 * reading from the active network's capabilities. networkState is a cold callback flow: it emits
 * that reading, then records each network coming up or going down in a shared map and emits
 * Connected while any network is up. collectState shares that flow eagerly in a scope and copies
 * every value into the state exposed as state. The companion hands out one instance per Context.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Provides current and updated network availability
 */
class NetworkMonitor(context: Context, private val connectivityManager: ConnectivityManager =
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) {
    private val logger = Logger.getLogger(TAG)
    /**
     * Stays Unknown until updateState or collectState writes to it.
     */
    private val mutableState = MutableStateFlow(ConnectionState.Unknown)
    val state: StateFlow<ConnectionState> = mutableState.asStateFlow()

    /**
     * NetworkMonitor[context] returns the shared instance. A later call with a non-equal Context
     * drops it and builds a new one, and because no releaser is given, nothing is cleaned up.
     */
    companion object : ArgKeyedLazy<Context, NetworkMonitor>(
        { context -> NetworkMonitor(context) }
    ) {

        private val TAG: String = NetworkMonitor::class.java.name
        fun createRequestBuilder() = NetworkRequest.Builder()
    }

    /**
     * Keyed by networkHandle. Lost networks are marked false rather than removed, so the map keeps
     * one entry for every handle it has seen.
     */
    private val networks : MutableMap<Long, Boolean> = mutableMapOf()

    private fun updateState(): ConnectionState {
        val caps =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // A missing active network gives null caps, and the comparison with true then yields
        // Offline.
        val newState = if (caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
            ConnectionState.Connected
        } else ConnectionState.Offline

        mutableState.value = newState
        return newState
    }

    private fun summarizeNetworks(): ConnectionState {
        // For example, a Wi-Fi handle marked true and a lost cellular handle marked false give
        // Connected; an empty map gives Offline.
        return when (networks.containsValue(true)) {
            true -> ConnectionState.Connected
            false -> ConnectionState.Offline
        }
    }

    /**
     * Each collector registers its own callback, but all collectors share the networks map. The
     * first emission also writes mutableState directly through updateState.
     */
    val networkState: Flow<ConnectionState> = callbackFlow {
        // Emit initial state
        trySend(updateState())

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                logger.log(Level.INFO, "Network available: ${network.networkHandle}")
                networks[network.networkHandle] = true
                trySend(summarizeNetworks())
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                logger.log(Level.INFO, "Network lost: ${network.networkHandle}")

                networks[network.networkHandle] = false
                trySend(summarizeNetworks())
            }
        }

        // Register callback to monitor network changes
        val networkRequest = createRequestBuilder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build()
        // The request requires internet and validation, and it matches a network that has any one
        // of the listed transports.
        connectivityManager.registerNetworkCallback(networkRequest, callback)

        // Unregister callback when the flow is cancelled
        awaitClose {
            // Runs when the collector is cancelled, so the callback lives only as long as the
            // collection.
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    /**
     * The shared StateFlow never completes, so this call suspends until the scope is cancelled.
     * stateIn also drops consecutive equal values before they reach mutableState.
     */
    suspend fun collectState(scope: CoroutineScope) {
        networkState.stateIn(
            scope,
            SharingStarted.Eagerly,
            ConnectionState.Unknown)
            .collectLatest { value ->
                mutableState.value = value
            }
    }
}
