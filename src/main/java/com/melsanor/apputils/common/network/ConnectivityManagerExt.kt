/*
 * Reports synchronously whether the active network is connected, and treats having no active
 * network as not connected.
 */
package com.melsanor.apputils.common.network

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.annotation.SuppressLint
import android.net.ConnectivityManager
import androidx.annotation.RequiresPermission

@get:RequiresPermission(ACCESS_NETWORK_STATE)
@get:SuppressLint("MissingPermission")
@Deprecated(
    message = "Starting in Android 10 network state should not be accessed synchronously. " +
            "Use the coroutines or rxjava extensions.",
    replaceWith = ReplaceWith("")
)
/**
 * Reading activeNetworkInfo needs ACCESS_NETWORK_STATE, so callers must hold that permission
 * because the lint warning is suppressed here.
 */
val ConnectivityManager.isConnected: Boolean
    get() = this.activeNetworkInfo?.isConnected ?: false
