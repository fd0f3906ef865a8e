/*
 * Singleton Bluetooth and location precondition failures; the sealed parent lets a when over them
 * be exhaustive.
 */
package com.zendeno.sydatix.ble

sealed class BluetoothStatusException : Exception() {
    object BluetoothNotEnabled : BluetoothStatusException()
    object BluetoothNotAvailable : BluetoothStatusException()
    object LocationServicesNotEnabled : BluetoothStatusException()
    object LocationPermissionNotGranted : BluetoothStatusException()
}
