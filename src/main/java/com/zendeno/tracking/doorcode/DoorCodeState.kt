/*
 * Screen state whose lock type, street address and consignor all default to null.
 */
package com.zendeno.tracking.doorcode

import com.zendeno.tracking.common.data.BoxOuterDoorLockType

data class DoorCodeState(
    val lockType: BoxOuterDoorLockType? = null,
    val streetAddress: String? = null,
    val consignor: String? = null,
)
