/*
 * Publishes whether location services are on, as a StateFlow. Unlike the Bluetooth manager, the
 * receiver is always registered, during construction, through a property initializer. On each
 * providers-changed broadcast it reads the setting again instead of using the intent's extras.
 * unregisterReceiver stops the updates.
 */
package com.zendeno.sydatix.v2.requirements

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.zendeno.extensions.isLocationEnabled as isLocationServiceEnabled
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether location services are switched on (a SydaTix precondition below Android 12): read once
 * at creation, then kept current from the providers-changed broadcast until unregisterReceiver.
 */
@ActivityRetainedScoped
class ZendeNoLocationManager @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Property initializers run in declaration order, so the state exists before the receiver
     * below is registered and can write to it.
     */
    private val state = MutableStateFlow(LocationState(isLocationEnabled()))
    val locationStateFlow: StateFlow<LocationState> = state.asStateFlow()

    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast fires for any provider change, so the same value may be set again.
            // StateFlow does not emit a value equal to the current one, and LocationState is
            // compared by value.
            state.value = LocationState(isLocationEnabled())
        }
    }.also { context.registerReceiver(it, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)) }

    private fun isLocationEnabled(): Boolean = context.isLocationServiceEnabled()

    /**
     * Clearing the field makes a second call do nothing instead of unregistering the receiver
     * twice.
     */
    fun unregisterReceiver() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}
