package com.zendeno.tracking.common.data

/**
 * How the outer door of the building that holds a parcel box is opened. Only a pin code lock is
 * shown to the user, with the code to type in; see [toBoxOuterDoorLockType].
 */
sealed class BoxOuterDoorLockType {

    data class PinCode(val code: String) : BoxOuterDoorLockType()
}
