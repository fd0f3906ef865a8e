/*
 * Syncs a single shipment. It first looks the shipment up through the NTT API service and turns
 * any lookup error into a tracking sync error. It then binds the result and asks the repository to
 * fetch sync data for it, using the caller's search, recipient, pakkebox and refresh options.
 */
package com.zendeno.tracking.repository

import com.zendeno.TrackingDirection
import com.zendeno.common.either.Either
import com.zendeno.common.either.EitherBinding
import com.zendeno.network.ntt.NttError
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import kotlinx.coroutines.CoroutineScope

internal class SyncShipmentCoroutine(
    private val binding: EitherBinding,
    private val repository: TrackingSyncerRepository,
    private val shipmentId: String,
    private val direction: TrackingDirection,
    private val searchString: String?,
    private val customRecipientName: String?,
    private val pakkeboxCode: String?,
    private val forceRefresh: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope): TrackingSyncData {
        // Map NTT lookup errors to sync errors before binding the shipment
        val timiteShipment = binding.bind(
            when (val response = repository.nttApiService.findByIdentifier(shipmentId)) {
                is Either.Error -> {
                    // The when covers both NTT error kinds. A not-found becomes ShipmentNotFound
                    // carrying this shipment's id and direction, and an API error is wrapped with
                    // its inner error, so isShipmentNotFound matches only the first.
                    val error = when (val nttError = response.value) {
                        NttError.ShipmentNotFound -> TrackingSyncError.ShipmentNotFound(shipmentId, direction)
                        is NttError.NttApiError -> TrackingSyncError.NttApiError(nttError.error)
                    }
                    Either.Error(error)
                }

                is Either.Success -> {
                    response
                }
            }
        )

        return repository.fetchTrackingSyncData(
            scope = scope,
            timiteShipment = timiteShipment,
            shipmentId = shipmentId,
            direction = direction,
            searchString = searchString,
            customRecipientName = customRecipientName,
            pakkeboxCode = pakkeboxCode,
            forceRefresh = forceRefresh
        )
    }
}
