package com.zendeno.sydatix.v2.requirements

/**
 * The different conditions we can be in and need to react towards.
 * */
sealed class RequirementState {
    /** All required permissions and services are available */
    object AllRequirementsMet : RequirementState()

    /** The device does not support Bluetooth */
    object BluetoothUnsupported : RequirementState()

    /** The device is not connected to a network */
    object NetworkDisconnected : RequirementState()

    /** Bluetooth or Location is disabled, or permissions are missing */
    object PreconditionsNotMet : RequirementState()
}
