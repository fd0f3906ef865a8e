/*
 * Fetches the logged-in user's incoming and outgoing parcels from the event sorter service and
 * turns newly seen ones into synced tracking shipments. getParcels runs both remote calls at once,
 * wraps the two lists in a single GetParcelsResult and records ownership on success.
 * syncGetParcels calls it and compares the ids with those already stored and with the
 * deleted-items map in CommonPreferences. It syncs the rest through the tracking syncer, then
 * reads the stored shipment data back to log customs, shipment, returns and item analytics,
 * writing several CommonPreferences values along the way.
 */
package com.zendeno.getparcels

import com.google.firebase.perf.FirebasePerformance
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.common.analytics.ReturnsType
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsSource
import com.zendeno.common.either.Either
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.eitherScope
import com.zendeno.common.either.ifSuccess
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.ShipmentId
import com.zendeno.extensions.toAnalyticsDirection
import com.zendeno.getparcels.eventsorter.EventSorterApiService
import com.zendeno.jsoncache.remoteconfig.ReturnsCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.persistence.shipmentownership.GetParcelsResult
import com.zendeno.persistence.shipmentownership.ShipmentOwnershipDbManager
import com.zendeno.preferences.CommonPreferences
import com.zendeno.syncer.ShipmentIdWithDirection
import com.zendeno.tracking.common.data.TrackingCustomsState
import com.zendeno.tracking.common.data.TrackingSyncerWithData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

@Singleton
class GetParcelsRepository @Inject internal constructor(
    private val commonPreferences: CommonPreferences,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val eventSorterApiService: EventSorterApiService,
    private val senderInfoCache: SenderInfoCache,
    private val returnsCache: ReturnsCache,
    private val trackingSyncer: TrackingSyncerWithData,
    private val getParcelsDbManager: GetParcelsDbManager,
    private val shipmentOwnershipDbManager: ShipmentOwnershipDbManager,
) {
    /**
     * Returns a one-element list whose GetParcelsResult carries both directions, and saves it
     * through shipmentOwnershipDbManager only when the whole result is a success.
     */
    suspend fun getParcels(): Either<GetParcelsApiError, List<GetParcelsResult>> {
        // When logged out, no request is made and the early return also skips the ownership insert
        // below.
        if (!encryptedPreferencesRepository.isLoggedIn()) return Either.Success(emptyList())
        return coroutineScope {
            eitherScope<ApiError, List<GetParcelsResult>> {
                // Both async calls start before either is awaited, so the incoming and outgoing
                // requests run concurrently inside this coroutineScope.
                val incoming =
                    async { eventSorterApiService.getIncomingShipments() }
                val outgoing =
                    async { eventSorterApiService.getOutgoingShipments() }
                listOf(
                    GetParcelsResult(
                        incoming = incoming.await().mapNotFoundToEmpty().bind().toGetParcelsResults(),
                        outgoing = outgoing.await().mapNotFoundToEmpty().bind().toGetParcelsResults(),
                    )
                )
            }.toGetParcelsResponse()
        }.ifSuccess { value ->
            shipmentOwnershipDbManager.insertShipmentOwnershipGetParcels(value)
        }
    }

    suspend fun syncGetParcels(): Either<GetParcelsApiError, List<ShipmentId>> = eitherScope {
        // Cutoff for deletion expiry: a deletion stamped at or before this instant, 60 days ago,
        // no longer hides its shipment.
        val startDate = Instant.now().minus(60, ChronoUnit.DAYS)
        // Snapshot of stored ids taken before the fetch; everything below decides "new" against
        // this set.
        val dbShipments = getParcelsDbManager.getAllShipmentIds().toSet()
        // The trace brackets only the getParcels call, not the comparison or syncing that follows.
        val firebaseTrace = FirebasePerformance.getInstance().newTrace("sync_get_parcels")
        firebaseTrace.start()
        val getParcels = getParcels().bind()
        firebaseTrace.stop()
        val allShipmentIds = getParcels
            .flatMap { it.outgoing.map { item -> item.shipmentId } + it.incoming.map { item -> item.shipmentId } }
            .toSet()
        val newShipmentIds = allShipmentIds.minus(dbShipments).toList()
        // Deletions older than 60 days expire; shipments deleted more recently stay hidden
        val deletedTrackingItems = commonPreferences.deletedTrackingItems
        // Selects new ids whose deletion has expired. For example, a shipment deleted 90 days ago
        // passes and is removed from the map, so it syncs again, while one deleted 10 days ago is
        // kept and stays filtered out.
        val recentlyDeletedShipmentIds = newShipmentIds.filter {
            val deletedTimestamp = deletedTrackingItems[it.id]
            deletedTimestamp != null &&
                    Instant.ofEpochMilli(deletedTimestamp.toLong()) <= startDate
        }
        // Only entries for ids in this fetch that are missing from the database are pruned; other
        // deletion entries are left untouched.
        val cleanedUpDeletedItems = commonPreferences.deletedTrackingItems
            .minus(recentlyDeletedShipmentIds.map { it.id })
        commonPreferences.deletedTrackingItems = cleanedUpDeletedItems
        // Read after the write above so expired deletions no longer block syncing.
        val currentlyDeletedShipments = commonPreferences.deletedTrackingItems.keys.toSet()
        // Pairs each parcel with its direction. The set removes identical pairs, but a shipment
        // present in both lists yields two entries and is synced twice.
        val shipmentsToSync = getParcels.flatMap { item ->
            item.incoming.map { it to TrackingDirection.Incoming } +
                    item.outgoing.map { it to TrackingDirection.Outgoing }
        }
            .toSet()
            .filter {
                it.first.shipmentId !in dbShipments &&
                        it.first.shipmentId.id !in currentlyDeletedShipments
            }
        // This loop can only set the flag to true; nothing here clears it.
        for (shipment in shipmentsToSync) {
            if (shipment.second == TrackingDirection.Outgoing) {
                commonPreferences.hasNewOutgoingItem = true
            }
        }
        // The syncer is not called when nothing is new.
        val syncedShipments = if (shipmentsToSync.isNotEmpty()) {
            trackingSyncer.syncShipments(
                shipmentsToSync.map { (shipment, direction) ->
                    ShipmentIdWithDirection(shipment.shipmentId, direction)
                },
            )
        } else {
            emptyList()
        }
        syncedShipments.forEach {
            it.ifSuccess { shipment ->
                shipment.customsData.forEach { (id, data) ->
                    when (data?.state) {
                        TrackingCustomsState.Paid -> CustomsAnalytics.logCustomsAndVatAdded(
                            state = CustomsAnalytics.State.Paid,
                            source = CustomsAnalytics.Source.Automatic,
                            itemId = id.id,
                        )
                        TrackingCustomsState.Rejected -> CustomsAnalytics.logCustomsAndVatAdded(
                            state = CustomsAnalytics.State.Rejected,
                            source = CustomsAnalytics.Source.Automatic,
                            itemId = id.id,
                        )
                        TrackingCustomsState.Pending -> CustomsAnalytics.logCustomsAndVatAdded(
                            state = CustomsAnalytics.State.Pending,
                            source = CustomsAnalytics.Source.Automatic,
                            itemId = id.id,
                        )
                        null -> {
                        }
                    }
                }
            }
        }
        // Overwritten on each successful sync with every id missing from the database, including
        // ids still hidden by a recent deletion.
        commonPreferences.newSubscriptionShipments = newShipmentIds.map { it.id }
        shipmentsToSync.forEach { (shipment) ->
            val shipmentAddedData = getParcelsDbManager.getShipmentAddedData(shipment.shipmentId)
            // A shipment with no stored data, for example one whose sync failed, gets no analytics
            // at all.
            val data = shipmentAddedData.firstOrNull() ?: return@forEach
            // The direction logged comes from the stored row, not from the pair's
            // TrackingDirection; a null or unmapped direction skips the shipment.
            val direction = data.direction?.toAnalyticsDirection() ?: return@forEach
            TrackingAnalytics.logTrackingShipmentAdded(
                shipmentId = shipment.shipmentId.id,
                direction = direction,
                sender = senderInfoCache.getSenderIfRecognizedAsCompany(data.consignorName),
                service = data.serviceCode,
                itemCount = shipmentAddedData.size,
                source = TrackingAnalyticsSource.Auto,
            )
            // Finds the first successful sync result for this shipment id; failed results are
            // never matched.
            syncedShipments.firstOrNull {
                it is Either.Success && it.value.shipment.shipmentId == shipment.shipmentId
            }?.ifSuccess { response ->
                response.shipment.items.forEach { item ->
                    val eligibleForQrCode = returnsCache.isServiceCodeEligibleForQrCodeReturn(
                        data.serviceCode,
                        data.consignorCountryCode,
                    )
                    // Null references count as having no QR return.
                    val hasQrReturn = item.references?.any {
                        eligibleForQrCode && it.isOutgoingQrCode()
                    } == true
                    // An eligible item logs QRReturns when it has an outgoing QR code and Optional
                    // otherwise; an ineligible item logs no returns event.
                    if (hasQrReturn) {
                        TrackingAnalytics.logTrackingReturnsAdded(
                            itemId = item.itemId.id,
                            type = ReturnsType.QRReturns,
                        )
                    } else if (eligibleForQrCode) {
                        TrackingAnalytics.logTrackingReturnsAdded(
                            itemId = item.itemId.id,
                            type = ReturnsType.Optional,
                        )
                    }
                    TrackingAnalytics.logTrackingItemAdded(
                        itemId = item.itemId.id,
                        direction = direction,
                        source = TrackingAnalyticsSource.Auto,
                    )
                }
            }
        }
        // The returned ids follow shipmentsToSync, so an id can appear twice when it came in both
        // directions.
        shipmentsToSync.map { it.first.shipmentId }
    }
}
