/*
 * Maps persisted access-code data to an outer-door lock type; a missing code or non-PinCode lock
 * yields null.
 */
package com.zendeno.tracking.common.data

import com.zendeno.persistence.BoxAccessCodeData
import com.zendeno.persistence.PersistedBoxLockTypeData

fun BoxAccessCodeData.toBoxOuterDoorLockType(): BoxOuterDoorLockType? {
    val dataCode = code ?: return null
    return when (lockType) {
        PersistedBoxLockTypeData.PinCode -> BoxOuterDoorLockType.PinCode(dataCode)
        else -> null
    }
}
