/*
 * Tracks whether the device counts as disconnected and publishes it as a StateFlow. The start
 * value comes from the active network's capabilities; a default-network callback registered at
 * construction then flips it on each network gained or lost, until unregisterNetworkCallback stops
 * the updates and leaves the last value in place.
 */
package com.zendeno.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Watches the default network and tells whether the device is disconnected (the SydaTix
 * requirements check). Same logic as the renamed-layer app.config.environment.NetworkMonitor.
 */
@ActivityRetainedScoped
class NetworkManager @Inject constructor(@ApplicationContext context: Context) {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Declared before the flow but only called once registered in init, which runs after the flow
     * exists.
     */
    private var networkCallback: NetworkCallback? = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Unlike the start value, this counts any new default network as connected, without
            // checking its capabilities.
            disconnectedState.value = false
        }

        override fun onLost(network: Network) {
            disconnectedState.value = true
        }
    }

    // Initial value from the current network's capabilities.
    private val disconnectedState = MutableStateFlow(!hasInternetAccess())

    init {
        networkCallback?.let { connectivityManager.registerDefaultNetworkCallback(it) }
    }

    /**
     * Read-only view, so only the callback changes the state.
     */
    fun isNetWorkDisconnectedStateFlow(): StateFlow<Boolean> = disconnectedState.asStateFlow()

    /**
     * Clears the callback so a second call does not unregister it twice.
     */
    fun unregisterNetworkCallback() {
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        networkCallback = null
    }

    /**
     * Connected only with a validated, internet-capable network on Wi-Fi, VPN, cellular or
     * Ethernet; missing capabilities give false.
     */
    private fun hasInternetAccess(): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork).let { capabilities ->
            capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    )
        }
}
