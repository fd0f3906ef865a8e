/*
 * Syncs a list of shipments into one Either per shipment, holding an error or data. A second
 * suspending call takes a single Either over a whole data list to sync service points and log.
 */
package com.zendeno.tracking.common.data

import com.zendeno.common.either.Either
import com.zendeno.syncer.ShipmentIdWithDirection

interface TrackingSyncerWithData {
    suspend fun syncShipments(shipmentIdWithDirection: List<ShipmentIdWithDirection>): List<Either<TrackingSyncError, TrackingSyncData>>
    suspend fun syncServicePointsAndDoLoggingForLastChanged(
        shipmentIdWithDirection: List<ShipmentIdWithDirection>,
        syncDataResults: Either<TrackingSyncError, List<TrackingSyncData>>
    )
}
