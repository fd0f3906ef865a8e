/*
 * Adds a manually entered shipment by asking the sync repository for its tracking data and
 * persisting the result, or by storing a stub when the backend reports the shipment as not found.
 * Outgoing stubs can also be inserted directly with a recipient and a custom name. The class keeps
 * no state of its own.
 */
package com.zendeno.shipments.tracking

import com.zendeno.TrackingDirection
import com.zendeno.common.either.Either
import com.zendeno.data.ItemId
import com.zendeno.tracking.TrackingInserter
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.repository.TrackingRepository
import com.zendeno.tracking.repository.TrackingSyncerRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrackingInserterImpl @Inject constructor(
    private val trackingRepository: TrackingRepository,
    private val trackingSyncerRepository: TrackingSyncerRepository,
) : TrackingInserter {

    override suspend fun addOrUpdateShipment(
        searchString: String,
        direction: TrackingDirection,
    ) {

        // All optional lookup parameters are passed as null.
        val result = trackingSyncerRepository.getTrackingSyncData(
            searchString = searchString,
            direction = direction,
            sysaLor = null,
            pakkeboksCode = null,
            customRecipientName = null,
        )
        // Success is persisted here, and the second when handles only errors, so at most one write
        // happens per call.
        when (result) {
            is Either.Error -> Unit
            is Either.Success -> trackingRepository.persistManuallyAddedTracking(result.value)
        }
        when (result) {
            is Either.Error -> {
                val error = result.value
                // A shipment the backend does not know yet is still stored as a stub
                if (error is TrackingSyncError.ShipmentNotFound) {
                    // The item id comes from the search string carried by the error, not from the
                    // argument.
                    trackingRepository.persistManuallyAddedStub(
                        itemId = error.searchString,
                        direction = direction,
                        customRecipientName = null,
                        customName = null,
                    )
                }
            }
            is Either.Success -> Unit
        }
    }

    override suspend fun insertOutgoingStub(
        to: String,
        searchString: String,
        customName: String,
    ) {
        // Unlike the not-found stub, this one keeps the caller's recipient and custom name and is
        // always outgoing.
        trackingRepository.persistManuallyAddedStub(
            itemId = searchString,
            direction = TrackingDirection.Outgoing,
            customRecipientName = to,
            customName = customName
        )
    }
}
