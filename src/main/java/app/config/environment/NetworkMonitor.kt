/*
 * Tracks connectivity through the default network callback and publishes it as a StateFlow in
 * which true means no validated internet network and false means one is available. The start value
 * comes from the active network's capabilities, and onAvailable and onLost then overwrite it. The
 * callback is created before the flow but only registered in init, after the flow exists, so it
 * never writes an uninitialised field. Call unregisterCallback to stop updates.
 */
package app.config.environment

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NetworkMonitor(context: Context) {
  private val connectivityManager: ConnectivityManager =
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  private var networkCallback: NetworkCallback? = createNetworkCallback()
  private val onlineState =
    MutableStateFlow(!hasInternetAccess()) // initial value from the current network capabilities
  val onlineFlow: StateFlow<Boolean> = onlineState.asStateFlow()

  init {
    registerDefaultCallback()
  }

  private fun createNetworkCallback() =
    object : NetworkCallback() {
      override fun onAvailable(network: Network) {
        onlineState.value = false
      }

      override fun onLost(network: Network) {
        onlineState.value = true
      }
    }

  /**
   * Null capabilities give false; for example, validated Wi-Fi gives true and Bluetooth-only gives
   * false.
   */
  private fun isInternetCapabilities(capabilities: NetworkCapabilities?): Boolean =
    capabilities != null &&
      capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
      capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
      (
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
          capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
          capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
          capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        )

  private fun hasInternetAccess(): Boolean =
    isInternetCapabilities(
      connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork),
    )

  private fun registerDefaultCallback() {
    // The callback is set at construction, so the init call registers it; a null callback is only
    // replaced, not registered.
    networkCallback?.let { callback ->
      connectivityManager.registerDefaultNetworkCallback(callback)
    } ?: run {
      networkCallback = createNetworkCallback()
    }
  }

  fun unregisterCallback() {
    networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
    // Cleared so that a repeat call does nothing.
    networkCallback = null
  }
}
