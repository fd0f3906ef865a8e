/*
 * Reports connectivity as booleans to a send channel, either through a default-network callback on
 * API 24 and later or through the CONNECTIVITY_ACTION broadcast. After register, each monitor
 * reports a current state and then changes, until unregister. Every send uses trySend, so a full
 * or closed channel drops the value instead of suspending.
 */
package com.melsanor.apputils.common.coroutines

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.yield

/**
 * Listener for network changes. Requires the
 * [android.Manifest.permission.ACCESS_NETWORK_STATE] permission.
 */
internal sealed interface NetworkMonitor {
  suspend fun register()
  fun unregister()

  @RequiresApi(Build.VERSION_CODES.N)
  @SuppressLint("MissingPermission")
  class NetworkCallback(
    private val connectivityManager: ConnectivityManager,
    private val channel: SendChannel<Boolean>,
  ) : ConnectivityManager.NetworkCallback(), NetworkMonitor {

    // Set by every callback so that register does not overwrite a fresher state with its own
    // snapshot, and volatile because callbacks may arrive on another thread.
    @Volatile
    private var callbackReceived = false

    override fun onAvailable(network: Network) {
      callbackReceived = true
      channel.trySend(true)
    }

    override fun onLost(network: Network) {
      callbackReceived = true
      channel.trySend(false)
    }

    override fun onUnavailable() {
      callbackReceived = true
      channel.trySend(false)
    }

    override suspend fun register() {
      connectivityManager.registerDefaultNetworkCallback(this)
      try {
        // Only report the current state ourselves if no callback has delivered one meanwhile.
        val activeNetwork = connectivityManager.activeNetwork
        if (callbackReceived) return
        // The flag is checked again after yielding and after the capabilities lookup, because a
        // callback can land between any two steps.
        yield()
        if (callbackReceived) return
        val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        if (callbackReceived) return
        // Sends true only when an active network exists and has internet capability, so a null
        // network or null capabilities give false.
        channel.trySend(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
      } catch (error: Throwable) {
        // A failure undoes the registration, and an error from unregistering is attached as
        // suppressed so the original error propagates.
        runCatching { unregister() }.exceptionOrNull()?.let { error.addSuppressed(it) }
        throw error
      }
    }

    override fun unregister() = connectivityManager.unregisterNetworkCallback(this)
  }

  @SuppressLint("MissingPermission")
  class NetworkReceiver(
    private val context: Context,
    private val connectivityManager: ConnectivityManager,
    private val channel: SendChannel<Boolean>,
  ) : BroadcastReceiver(), NetworkMonitor {
    /**
     * Reads the deprecated NetworkInfo, and no active network counts as disconnected.
     */
    private val isNetworkConnected: Boolean
      get() = connectivityManager.activeNetworkInfo?.isConnected ?: false

    override fun onReceive(context: Context, intent: Intent) {
      if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
        channel.trySend(isNetworkConnected)
      }
    }

    override suspend fun register() {
      @Suppress("DEPRECATION")
      context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
      // Pushes the current state right after registering.
      channel.trySend(isNetworkConnected)
    }

    override fun unregister() {
      context.unregisterReceiver(this)
    }
  }
}
