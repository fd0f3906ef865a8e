/*
 * Maps each instruction variant to its matching PickupType value, one case per sealed subclass.
 */
package com.zendeno.jalravex.data

import parcel.PickupType

fun JalraVexInstruction.toType(): PickupType = when(this) {
    JalraVexInstruction.ReturnToServicePoint -> PickupType.RETURN_TO_SERVICE_POINT
    is JalraVexInstruction.JalraVexFromSender -> PickupType.PICKUP_FROM_SENDER
}
