/*
 * Pairs a shipment identifier with its tracking direction as one value.
 */
package com.zendeno.syncer

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId

data class ShipmentIdWithDirection(
    val shipmentId: ShipmentId,
    val direction: TrackingDirection
)
