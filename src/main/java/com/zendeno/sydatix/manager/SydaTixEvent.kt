/*
 * Lists every state a lock session can report as singleton objects of one sealed hierarchy, so a
 * when over an event can be exhaustive without an else branch.
 */
package com.zendeno.sydatix.manager

sealed class SydaTixEvent {
    /**
     * Groups the reasons Bluetooth cannot be used, so callers can match all of them with one is
     * check.
     */
    sealed class BluetoothStateChange : SydaTixEvent() {
        object BluetoothNotAvailable: BluetoothStateChange()
        object BluetoothNotEnabled: BluetoothStateChange()
        object BluetoothPermissionsNotGranted: BluetoothStateChange()
        object LocationPermissionNotGranted: BluetoothStateChange()
        object LocationServicesNotEnabled: BluetoothStateChange()
    }

    object Scanning : SydaTixEvent()
    object ConnectionTimeout : SydaTixEvent()
    object Connected : SydaTixEvent()
    object Connecting : SydaTixEvent()
    object ConnectionFailure : SydaTixEvent()
    object Disconnected : SydaTixEvent()

    object Opening : SydaTixEvent()
    object Open : SydaTixEvent()
    object Closed : SydaTixEvent()

    object CompartmentOpenFail : SydaTixEvent()
    object CompartmentOpenTokenReceived : SydaTixEvent()
}
