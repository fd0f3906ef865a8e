/*
 * Keeps the locally stored parcel list in step with the remote shipment service and starts
 * tracking for shipments that are new on this device. syncParcels first calls
 * syncTrackedShipments, which fetches outgoing shipments and returns concurrently and hands them
 * to ParcelStore. It then compares the remote IDs with those already in the local database and
 * with the removed-shipments map in preferences. Shipments that are not yet local and not removed
 * are synced through TrackingSyncer, and analytics events are sent for them. A BindThrowable
 * raised while unwrapping a result is turned into the unwrapper's failure result.
 */
package app.cache

import app.analytics2.CustomsAndVatAnalytics
import app.analytics2.ReturnMethod
import app.analytics2.SyncMode
import app.analytics2.TrackingAnalytics
import app.di.Direction
import app.dispatch.ApiResult
import app.dispatch.ErrorCapturingUnwrapper
import app.settings3.SettingsStore
import app.tracking3.CustomsInvoiceStatus
import app.tracking3.TrackingSyncData
import app.tracking3.TrackingSyncer
import app.trackingsync.TrackingSyncRequest
import app.util.toTrackingDirection
import account.EncryptedPreferencesRepository
import parcels.ParcelStore
import parcels.ParcelsResult
import remoteconfig.QrCodeInclusionFilter
import remoteconfig.TextLookup
import shipments.ShipmentService
import com.zendeno.common.either.BindThrowable
import com.zendeno.data.ShipmentId
import com.zendeno.getparcels.GetParcelsMapper
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

class ParcelSyncManager(
    private val commonPreferences: SettingsStore,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val eventSorterApiService: ShipmentService,
    private val senderInfoCache: TextLookup,
    private val returnsCache: QrCodeInclusionFilter,
    private val trackingSyncer: TrackingSyncer,
    private val getParcelsDbManager: DatabaseItemSource,
    private val shipmentOwnershipDbManager: ParcelStore
) {
    /**
     * When the user is not logged in, this returns an empty success without any network call or
     * store write.
     */
    suspend fun syncTrackedShipments(): ApiResult<List<ParcelsResult>> {
        if (!encryptedPreferencesRepository.isLoggedIn()) {
            return ApiResult.Success(emptyList())
        }
        // coroutineScope lets both requests run at the same time and ties them to this call, so
        // neither outlives it.
        val result = coroutineScope {
            val accumulatingUnwrapper = ErrorCapturingUnwrapper()
            val parcels = try {
                val shipmentsDeferred = async { eventSorterApiService.shipments() }
                val returnsDeferred = async { eventSorterApiService.returns() }
                // Shipments are unwrapped before returns, so a failed shipments call ends the
                // block before the returns result is looked at.
                val shipments = GetParcelsMapper.toShipments(
                    accumulatingUnwrapper.execute(GetParcelsMapper.toApiResult(shipmentsDeferred.await()))
                )
                val returns = GetParcelsMapper.toShipments(
                    accumulatingUnwrapper.execute(GetParcelsMapper.toApiResult(returnsDeferred.await()))
                )
                ApiResult.Success(listOf(ParcelsResult(shipments, returns)))
            } catch (e: BindThrowable) {
                accumulatingUnwrapper.failure()
            }
            GetParcelsMapper.mapFailure(parcels)
        }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // ParcelStore is written only on success, so a failed fetch leaves the stored
                // parcels as they were.
                shipmentOwnershipDbManager.replaceParcels(result.value)
                result
            }
        }
    }

    suspend fun syncParcels(): ApiResult<List<ShipmentId>> {
        // Removal entries older than 60 days count as expired; for example, an ID removed 61 days
        // ago falls at or before this cutoff.
        val cutoff = Instant.now().minus(60L, ChronoUnit.DAYS)
        val accumulatingUnwrapper = ErrorCapturingUnwrapper()
        try {
            val localIds = getParcelsDbManager.loadShipmentIds().toSet()

            // The trace measures only the remote fetch, not the local comparison or the tracking
            // sync.
            val trace = FirebasePerformance.getInstance().newTrace("sync_get_parcels")
            trace.start()
            val parcels = accumulatingUnwrapper.execute(syncTrackedShipments())
            trace.stop()

            val remoteIds = parcels.flatMap { result ->
                result.outgoing.map { ShipmentId(it.shipmentId) } + result.incoming.map { ShipmentId(it.shipmentId) }
            }
            // With remote IDs {A, B, C} and local IDs {B}, this gives [A, C].
            val remoteOnlyIds = (remoteIds.toSet() - localIds).toList()

            // Entries stored at or before the cutoff are dropped from the removed shipments
            val removedShipments = commonPreferences.removedShipments()
            // Only remote-only IDs are checked, so a removal entry for a shipment that is already
            // local or no longer remote is kept whatever its age.
            val expiredIds = remoteOnlyIds.filter { id ->
                val removedAt = removedShipments[id.value]
                removedAt != null && Instant.ofEpochMilli(removedAt.toLong()) <= cutoff
            }.map { it.value }
            // Once an expired entry leaves the map, its shipment no longer counts as removed and
            // becomes eligible below as new.
            commonPreferences.setRemovedShipments(commonPreferences.removedShipments() - expiredIds)
            // The map is read again so that it reflects the entries just dropped.
            val removedIds = commonPreferences.removedShipments().keys.toSet()

            // Each shipment is paired with its direction, and toSet removes duplicate pairs. A
            // shipment that is both incoming and outgoing stays as two pairs.
            val newShipments = parcels.flatMap { result ->
                result.incoming.map { it to Direction.Incoming } + result.outgoing.map { it to Direction.Outgoing }
            }.toSet().filter {
                val shipment = it.first
                !localIds.contains(ShipmentId(shipment.shipmentId)) && !removedIds.contains(shipment.shipmentId)
            }.toList()

            // The flag is only ever set to true here; a sync with no new outgoing shipment leaves
            // it unchanged.
            for (pair in newShipments) {
                if (pair.second == Direction.Outgoing) {
                    commonPreferences.setHasOutgoingShipments(true)
                }
            }

            // The syncer is skipped when nothing is new, so syncResults is empty and the loops
            // below do nothing.
            val syncResults = if (newShipments.isEmpty()) {
                emptyList()
            } else {
                trackingSyncer.sync(newShipments.map { pair ->
                    TrackingSyncRequest(pair.first.shipmentId, pair.second, null)
                })
            }

            // Failed syncs send no payment event. Customs entries with a null invoice status are
            // skipped as well.
            for (success in syncResults.filterIsInstance<ApiResult.Success<TrackingSyncData>>()) {
                for (pair in success.value.itemCustoms) {
                    val itemId = pair.first.value
                    val invoiceStatus = pair.second?.invoiceStatus
                    if (invoiceStatus != null) {
                        CustomsAndVatAnalytics.trackPaymentStatus(
                            when (invoiceStatus) {
                                CustomsInvoiceStatus.Paid -> CustomsAndVatAnalytics.PaymentStatus.Paid
                                CustomsInvoiceStatus.Rejected -> CustomsAndVatAnalytics.PaymentStatus.Rejected
                                CustomsInvoiceStatus.Pending -> CustomsAndVatAnalytics.PaymentStatus.Pending
                            },
                            CustomsAndVatAnalytics.Trigger.Automatic,
                            itemId
                        )
                    }
                }
            }

            // These are the remote-only IDs worked out before the removed filter, so removed
            // shipments are included too.
            commonPreferences.setRemoteOnlyShipmentIds(remoteOnlyIds.map { it.value })

            for (pair in newShipments) {
                val shipment = pair.first
                val items = getParcelsDbManager.loadShipmentItems(shipment.shipmentId)
                // A shipment is left out of the analytics when it has no stored items, no
                // direction, or a direction that toTrackingDirection cannot map.
                val firstItem = items.firstOrNull() ?: continue
                val direction = firstItem.direction ?: continue
                val trackingDirection = direction.toTrackingDirection() ?: continue
                TrackingAnalytics.trackShipmentAdded(
                    shipment.shipmentId,
                    trackingDirection,
                    senderInfoCache.senderName(firstItem.senderId),
                    firstItem.serviceCode,
                    items.size,
                    SyncMode.Auto
                )
                // Only successful results can match, so a shipment whose sync failed gets the
                // shipment-added event but no item events.
                val syncResult = syncResults.firstOrNull {
                    it is ApiResult.Success && it.value.shipment.id == ShipmentId(shipment.shipmentId)
                } ?: continue
                when (syncResult) {
                    is ApiResult.Failure -> continue
                    is ApiResult.Success -> {
                        for (item in syncResult.value.shipment.items) {
                            // Return availability comes from the first item's service code and
                            // country and is the same for every item. A QR option outranks
                            // Optional, and when no return is available, no return-method event is
                            // sent.
                            val returnAvailable = returnsCache.isReturnAvailable(firstItem.serviceCode, firstItem.countryCode)
                            val qrCodeReturn = item.returnOptions?.any { returnAvailable && it.isQrCode } == true
                            if (qrCodeReturn) {
                                TrackingAnalytics.trackReturnMethod(item.itemId, ReturnMethod.QRReturns)
                            } else if (returnAvailable) {
                                TrackingAnalytics.trackReturnMethod(item.itemId, ReturnMethod.Optional)
                            }
                            TrackingAnalytics.trackItemAdded(item.itemId, trackingDirection, SyncMode.Auto)
                        }
                        ApiResult.Success(Unit)
                    }
                }
            }

            // One ID is returned per new pair, so a shipment seen in both directions appears
            // twice.
            return ApiResult.Success(newShipments.map { (shipment, _) -> ShipmentId(shipment.shipmentId) })
        } catch (e: BindThrowable) {
            return accumulatingUnwrapper.failure()
        }
    }
}
