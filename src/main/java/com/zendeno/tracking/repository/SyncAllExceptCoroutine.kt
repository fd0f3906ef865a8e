/*
 * Syncs every listed shipment except the one passed as direction, runs the syncs in parallel, and
 * returns the results without shipment-not-found errors.
 */
package com.zendeno.tracking.repository

import com.zendeno.common.either.Either
import com.zendeno.syncer.ShipmentIdWithDirection
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class SyncAllExceptCoroutine(
    private val shipmentIds: List<ShipmentIdWithDirection>,
    private val direction: ShipmentIdWithDirection,
    private val repository: TrackingSyncerRepository,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Either<TrackingSyncError, TrackingSyncData>> {
        return shipmentIds
            .filterNot { it == direction }
            .map {
                // Each lookup starts as its own async child of the scope before any is awaited, so
                // the requests run concurrently. awaitAll keeps the input order and fails if any
                // of them throws.
                scope.async {
                    repository.getTrackingSyncData(
                        shipmentId = it.shipmentId,
                        direction = it.direction,
                        searchString = null,
                        customRecipientName = null,
                        pakkeboxCode = null,
                        forceRefresh = forceRefresh
                    )
                }
            }
            .awaitAll()
            .filterNot(Either<*, *>::isShipmentNotFound)
    }
}
