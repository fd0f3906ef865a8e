/*
 * Connects ShipmentRemoteSource to the tracking sync layer. A fetch pulls the shipment through
 * TrackingSyncRepository and hands a successful result to ShipmentSyncer, while a search only
 * registers a shipment for tracking in the outgoing direction.
 */
package tracking.sync2

import app.di.Direction
import app.dispatch.ApiResult
import app.res.ids.ShipmentRemoteSource
import app.tracking.sync.ShipmentSyncer
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.TrackingSyncError

class TrackingShipmentRemoteSource(
    private val trackingRepository: ShipmentSyncer,
    private val trackingSyncerRepository: app.tracking.sync.TrackingSyncRepository,
) : ShipmentRemoteSource {
    override suspend fun fetchTrackingEvents(trackingId: String, direction: Direction) {
        when (val result = trackingSyncerRepository.fetchShipmentWithDefaults(trackingId, direction, null, null, null)) {
            is ApiResult.Success -> trackingRepository.uploadTrackingUpdates(result.value)
            is ApiResult.Failure -> (result.error as TrackingSyncError).let {
                // Only ShipmentNotFound leads to any action: the shipment is registered with its
                // id and direction and no search data. Every other sync error is dropped without
                // effect.
                when (it) {
                    is TrackingSyncError.ShipmentNotFound -> {
                        trackingRepository.registerShipmentTracking(
                            id = ItemId(it.id),
                            direction = direction,
                            searchString = null,
                            sysaLor = null
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Nothing is searched here. shipmentId is wrapped as an ItemId, and the direction is always
     * Outgoing, whatever the caller wants.
     */
    override suspend fun searchShipments(searchString: String, shipmentId: String, sysaLor: String) {
        trackingRepository.registerShipmentTracking(
            id = ItemId(shipmentId),
            direction = Direction.Outgoing,
            searchString = searchString,
            sysaLor = sysaLor
        )
    }
}
