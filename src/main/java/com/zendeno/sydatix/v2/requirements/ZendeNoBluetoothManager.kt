/*
 * Publishes the device's Bluetooth state as a StateFlow. The first value comes from the adapter at
 * construction: Unsupported when there is no adapter, otherwise Supported with its enabled flag.
 * If there is an adapter, a receiver for adapter state changes is registered on the application
 * context, and each broadcast replaces the value. The owner has to call unregisterReceiver,
 * because the registration lives as long as the application context.
 */
package com.zendeno.sydatix.v2.requirements

import android.bluetooth.BluetoothAdapter
import com.zendeno.extensions.bluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Bluetooth state for the SydaTix preconditions: read once at creation, then kept current from the
 * adapter's state-changed broadcast until unregisterReceiver.
 */
@ActivityRetainedScoped
class ZendeNoBluetoothManager @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * When this is null, no receiver is registered and the state stays Unsupported for the life of
     * this object.
     */
    private val adapter: BluetoothAdapter? = context.bluetoothAdapter

    private val state = MutableStateFlow(
        adapter?.let { BluetoothState.Supported(it.isEnabled) } ?: BluetoothState.Unsupported
    )
    val bluetoothStateFlow: StateFlow<BluetoothState> = state.asStateFlow()

    private var receiver: BroadcastReceiver? = null

    init {
        if (adapter != null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Only STATE_ON counts as enabled. Transitional states, and a missing extra
                    // (which defaults to ERROR), are reported as Supported(false). For example,
                    // switching Bluetooth on first gives false for TURNING_ON, then true for ON.
                    val adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    state.value = BluetoothState.Supported(adapterState == BluetoothAdapter.STATE_ON)
                }
            }.also { context.registerReceiver(it, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)) }
        }
    }

    /**
     * Clearing the field makes a second call do nothing, since Android throws if an unregistered
     * receiver is unregistered again. After this call the flow keeps its last value.
     */
    fun unregisterReceiver() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}
