/*
 * Supports the tracking sync by combining shipment data from the BFF service, the device databases
 * and the tracking syncer. The active-shipment sets from the BFF response and from the device are
 * compared, and device shipments missing from the BFF side are refreshed through the syncer
 * repository. The refreshed ids are then merged into one result. Other helpers write the
 * response's collect codes and item events into local storage. The functions share no state, and
 * callers pass every input in.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.sysalor.db.SysaLorDbManager
import com.zendeno.common.either.Either
import com.zendeno.common.either.fold
import com.zendeno.common.either.mapSuccess
import com.zendeno.common.either.mapError
import com.zendeno.common.either.success
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.syncer.ShipmentIdWithDirection
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.data.hasExpired
import com.zendeno.tracking.repository.TrackingSyncerRepository
import org.threeten.bp.Instant
import kotlin.reflect.KSuspendFunction1

/**
 * Errors become TrackingSyncError.BffError, and the cleanup callback is then never called. On
 * success the callback finishes before the returned set of active, archived and deleted ids is
 * built.
 */
internal suspend fun BffApiService.callTrackingsSummaryAndDeleteNonActiveOwnerships(
    deleteNonActiveShipmentOwnership: KSuspendFunction1<List<ShipmentId>, Unit>,
): Either<TrackingSyncError, Set<ShipmentId>> {
    return getTrackingsSummary()
        .mapError(TrackingSyncError::BffError)
        .mapSuccess { trackingsSummary ->
            // All known shipment ids: active, archived and deleted
            with(trackingsSummary) { activeShipments + archivedShipments + deletedShipments }
                .mapTo(mutableSetOf()) { ShipmentId(it.shipmentId) }
                .also {
                    // Only the active shipment ids are handed over for the ownership cleanup
                    deleteNonActiveShipmentOwnership(
                        trackingsSummary.activeShipments.map { shipment -> ShipmentId(shipment.shipmentId) }
                    )
                }
        }
}

/**
 * A failed BFF result gives an empty set. The sync step therefore treats every active shipment on
 * the device as absent from the BFF side and sends all of them to the syncer.
 */
internal fun getActiveBffShipments(
    bffTrackingsResult: Either<TrackingSyncError, RemoteTrackingResponse>
): Set<ShipmentIdWithDirection> = bffTrackingsResult.fold(
    successMapper = { bffTrackings ->
        with(bffTrackings) {
            activeShipments.mapTo(mutableSetOf()) {
                ShipmentIdWithDirection(
                    it.shipmentId,
                    it.userData.trackingDirection
                )
            }
        }
    },
    errorMapper = { emptySet() }
)

internal suspend fun BffDbManager.getActiveShipmentOnDevice(): Set<ShipmentIdWithDirection> {
    return getActiveShipmentData()
        .filterNot {
            // When lastEventTime is null, the event list is empty, so only dateAdded reaches
            // hasExpired.
            hasExpired(
                dateAdded = it.dateAdded,
                itemEventTimes = listOfNotNull(
                    it.lastEventTime?.let { lastTime -> Instant.ofEpochMilli(lastTime.toLong()) }
                )
            )
        }
        .mapTo(mutableSetOf()) {
            ShipmentIdWithDirection(
                shipmentId = it.shipmentId,
                direction = it.direction
            )
        }
}

internal suspend fun RemoteTrackingResponse.insertToSysaLorDatabase(sysaLorDbManager: SysaLorDbManager) {
    // Each active shipment makes its own insert call, pairing every itemId with its asSysaLor
    // value. A shipment with no items still makes a call, with an empty list.
    return activeShipments.forEach { shipment ->
        val collectCodes = shipment.items.map { item ->
            item.itemId to item.sysaLor.asSysaLor
        }
        sysaLorDbManager.insertCollectCodesWithStatus(collectCodes = collectCodes)
    }
}

internal suspend fun syncAndMergeBffSyncDataWithNttSyncDataAndReturnTheIds(
    activeShipmentIdsOnDevice: Set<ShipmentIdWithDirection>,
    activeShipmentIdsFromBff: Set<ShipmentIdWithDirection>,
    shipmentRefreshSyncResultsBff: Either<TrackingSyncError, List<TrackingSyncData>>,
    trackingSyncerRepository: TrackingSyncerRepository
): Set<ShipmentId> {
    // For example, device {A, B} minus BFF {B, C} leaves [A], so only A is synced through the
    // syncer repository.
    val shipmentsToRemoteSync = (activeShipmentIdsOnDevice - activeShipmentIdsFromBff).toList()
    val shipmentRefreshSyncResultsNtt = trackingSyncerRepository.syncShipments(
        shipmentIdWithDirection = shipmentsToRemoteSync
    )
    // A failed BFF refresh adds no ids instead of failing the whole merge.
    val shipmentRefreshSyncResultsBffIds = (shipmentRefreshSyncResultsBff.success() ?: emptyList())
        .map { it.shipment.shipmentId }
        .toSet()
    // Failed syncer results are dropped by mapNotNull. The result is the union of ids refreshed by
    // either path.
    return shipmentRefreshSyncResultsBffIds + shipmentRefreshSyncResultsNtt
        .mapNotNull { it.success() }
        .map { it.shipment.shipmentId }
        .toSet()
}

internal fun RemoteTrackingResponse.syncEventsToTrackingDatabase(trackingDatabase: TrackingDatabase) {
    // Deleting the shipment's stored events before inserting means a repeated sync replaces them
    // rather than adding duplicates.
    activeShipments.forEach { shipment ->
        trackingDatabase.itemEventQueries.deleteEvent(
            shipment.shipmentId
        )
        // Items whose events are null insert nothing, yet their old events are still deleted.
        // locationCity is always stored as null.
        shipment.items.forEach { item ->
            item.events?.forEach { remoteEvent ->
                trackingDatabase.itemEventQueries.insertEvent(
                    itemId = item.itemId,
                    shipmentId = shipment.shipmentId,
                    eventTime = remoteEvent.eventTime,
                    eventCode = remoteEvent.eventCode,
                    status = remoteEvent.status,
                    eventDescription = remoteEvent.eventDescription,
                    locationName = remoteEvent.location?.locationName,
                    locationId = remoteEvent.location?.locationId,
                    locationCity = null,
                    locationCountryCode = remoteEvent.location?.countryCode,
                    locationType = remoteEvent.location?.locationType
                )
            }
        }
    }
}
