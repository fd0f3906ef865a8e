/*
 * Tells whether a state-change broadcast reports the adapter fully on or off.
 */
package com.zendeno.sydatix.ui.permissions

import android.bluetooth.BluetoothAdapter
import android.content.Intent

/**
 * A missing state extra defaults to -1, giving false.
 */
internal fun Intent.isBluetoothOnOrOff() = getIntExtra(
    BluetoothAdapter.EXTRA_STATE,
    -1,
).let {
    it == BluetoothAdapter.STATE_ON || it == BluetoothAdapter.STATE_OFF
}
