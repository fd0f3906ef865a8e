/*
 * A predicate that returns true only for a ShipmentId equal by == to the one given at
 * construction.
 */
package com.zendeno.tracking.list.v2

import com.zendeno.data.ShipmentId

internal class ShipmentIdMatcher(
    private val shipmentId: ShipmentId,
) : (ShipmentId) -> Boolean {
    override fun invoke(it: ShipmentId) = it == shipmentId
}
