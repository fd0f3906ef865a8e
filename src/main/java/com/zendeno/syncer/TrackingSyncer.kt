/*
 * Declares a suspending sync of one shipment in one direction that returns no result.
 */
package com.zendeno.syncer

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId

interface TrackingSyncer {

    suspend fun syncSingleShipmentIgnoreResult(shipmentId: ShipmentId, direction: TrackingDirection)
}
