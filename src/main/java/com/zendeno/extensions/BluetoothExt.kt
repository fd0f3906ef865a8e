package com.zendeno.extensions

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * The device's Bluetooth adapter, or null when the device has no Bluetooth.
 */
val Context.bluetoothAdapter: BluetoothAdapter?
    get() = ContextCompat.getSystemService(this, BluetoothManager::class.java)?.adapter
