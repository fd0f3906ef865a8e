package com.zendeno.sydatix.v2.requirements

/**
 * Bluetooth on this device: absent, or present and switched on or off.
 */
sealed class BluetoothState {

    data object Unsupported : BluetoothState()

    data class Supported(val enabled: Boolean) : BluetoothState() {
        val disabled: Boolean get() = !enabled
    }
}
