/*
 * Fetches the remote tracking summary and derives shipment id sets from it. The results are merged
 * with per-shipment sync results, and each active shipment's item data and events are written to
 * the app's repositories. Failures from the remote side are turned into an empty set or an error
 * result rather than thrown.
 */
package tracking.bff

import ab0.d_2
import app.data.DataRepository
import app.delivery2.AppDatabase
import app.dispatch.ApiResult
import app.dispatch.successValues
import app.tracking.sync.TrackingSyncRepository
import app.tracking3.ShipmentMapper
import app.tracking3.TrackingSyncData
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.data.TrackingSyncError
import kotlin.reflect.KSuspendFunction1
import repository.ShipmentIdWithDirection

/**
 * Returns every id from the active, archived and deleted lists in first-seen order, but passes
 * only the active ids to save. On failure the error is wrapped as BffError and save is never
 * called.
 */
suspend fun fetchTrackings(
    api: RetryingApiClient,
    save: KSuspendFunction1<List<ShipmentId>, Unit>,
    ): ApiResult<TrackingSyncError, Set<ShipmentId>> {
    val summary = when (val response = api.fetchUntilReachable()) {
        is ApiResult.Failure -> return ApiResult.Failure(TrackingSyncError.BffError(response.error))
        is ApiResult.Success -> response.value
    }
    val shipmentIds = (summary.activeShipments +
            summary.archivedShipments +
            summary.deletedShipments)
        .mapTo(LinkedHashSet()) { ShipmentId(it.shipmentId) }
    save(summary.activeShipments.map { ShipmentId(it.shipmentId) })
    return ApiResult.Success(shipmentIds)
}


/**
 * A failed result gives an empty set, the same output as a response with no active shipments.
 */
fun trackingsToEvents(
    bffTrackingsResult: ApiResult<TrackingSyncError, RemoteTrackingResponse>
): Set<ShipmentIdWithDirection> = when (bffTrackingsResult) {
    is ApiResult.Failure -> emptySet()
    is ApiResult.Success -> bffTrackingsResult.value.activeShipments
        .mapTo(LinkedHashSet()) { ShipmentIdWithDirection(it.shipmentId, it.userData.fromWireName()) }
}


/**
 * Keeps the grouped shipments that isStale rejects. The last event time is passed as a one-element
 * list when present and as an empty list otherwise.
 */
suspend fun filterNewItems(
    shipmentRepository: ShipmentRepository
): Set<ShipmentIdWithDirection> =
    shipmentRepository.getGroupedShipments()
        .filterNot {
            ShipmentMapper.run { isStale(it.dateAdded, listOfNotNull(it.lastEventTime?.let { time -> d_2.I(time) })) }
        }
        .mapTo(LinkedHashSet()) { ShipmentIdWithDirection(it.shipmentId, it.direction) }


/**
 * Calls updateItems once per active shipment with that shipment's item ids paired with the values
 * built from sysaLor. A shipment with no items still triggers a call with an empty list.
 */
suspend fun uploadItems(
    trackings: RemoteTrackingResponse,
    dataRepository: DataRepository
) = trackings.activeShipments
    .forEach { shipment ->
        shipment.items.map {
            Pair(
                it.itemId,
                Dimensions2.create(it.sysaLor)
            )
        }.let { dataRepository.updateItems(it) }
    }

suspend fun mergeShipmentIds(
    shipmentIds: Set<ShipmentId>,
    otherIds: Set<ShipmentId>,
    bffResult: ApiResult<TrackingSyncError, List<TrackingSyncData>>,
    trackingSyncRepository: TrackingSyncRepository
): Set<ShipmentId> {
    // Only ids missing from otherIds are synced; for example, shipmentIds {A,B,C} with otherIds
    // {B} syncs [A,C].
    val additionalShipments = (shipmentIds - otherIds).toList()
    val initialResults = trackingSyncRepository.syncShipments(additionalShipments)
    val bffSuccess: Set<ShipmentId> = when (bffResult) {
        is ApiResult.Failure -> emptySet()
        is ApiResult.Success -> bffResult.value
            .map { value -> value.shipment.shipmentId }
            .toSet()
    }

    // Returns the union of the ids from a successful bff result and the ids from the successful
    // sync results. A bff failure contributes no ids.
    return bffSuccess + initialResults
        .successValues
        .mapTo(LinkedHashSet()) { it.shipment.shipmentId }
}

fun RemoteTrackingResponse.saveTrackings(
    trackingDatabase: AppDatabase
) {
    // Events are replaced only for the shipments listed here, and an item with null events inserts
    // nothing after the delete.
    activeShipments.forEach { shipment ->
        /**
         * Delete all events for the given shipment before inserting the received ones.
         */
        trackingDatabase.shipmentBookingView().deleteByShipmentId(shipment.shipmentId)
        shipment.items.forEach { item ->
            item.events?.forEach { event ->
                trackingDatabase.shipmentBookingView().insertEvent(
                    itemId = item.itemId,
                    shipmentId = shipment.shipmentId,
                    eventTime = event.eventTime,
                    eventCode = event.eventCode,
                    status = event.status,
                    eventText = event.eventDescription,
                    city = event.location?.locationName,
                    postCode = event.location?.locationId,
                    state = null,
                    country = event.location?.countryCode,
                    event = null
                )
            }
        }
    }
}
