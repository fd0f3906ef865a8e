/*
 * Immutable screen snapshot whose three fields stay null until they are loaded.
 */
package doorcode

import com.zendeno.tracking.common.data.BoxOuterDoorLockType

internal data class DoorCodeState(
    val lockType: BoxOuterDoorLockType? = null,
    val streetAddress: String? = null,
    val consignor: String? = null
)
