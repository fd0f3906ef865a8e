/*
 * Fetches tracking sync data for one shipment and direction, with no search string, recipient name
 * or pakkebox code.
 */
package com.zendeno.tracking.repository

import com.zendeno.common.either.Either
import com.zendeno.syncer.ShipmentIdWithDirection
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class SyncShipmentDeferredCoroutine(
    private val shipmentIdWithDirection: ShipmentIdWithDirection,
    private val repository: TrackingSyncerRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): Either<TrackingSyncError, TrackingSyncData> {
        // The fetch runs as an async child of the given scope and is awaited at once, so the
        // caller suspends until it finishes and any exception it throws is rethrown here.
        val deferred = scope.async {
            repository.getTrackingSyncData(
                shipmentId = shipmentIdWithDirection.shipmentId,
                direction = shipmentIdWithDirection.direction,
                searchString = null,
                customRecipientName = null,
                pakkeboxCode = null
            )
        }

        return deferred.await()
    }
}
