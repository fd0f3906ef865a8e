/*
 * Checks connectivity once, without listening for changes.
 */
package com.zendeno.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the device has a network with internet access now. */
object NetworkUtils {
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        // A missing service or missing capabilities counts as disconnected.
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // Only the internet capability is checked; the network need not be validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
